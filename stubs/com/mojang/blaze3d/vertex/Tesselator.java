package com.mojang.blaze3d.vertex;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/**
 * Stand-in for the game's Tesselator: draws a quad by printing a line
 * "quad TEXTURE [missing] X,Y X,Y X,Y X,Y z Z", its corners on screen in the order given.
 */
public class Tesselator {
    /**
     * The one Tesselator.
     */
    private static final Tesselator INSTANCE = new Tesselator();
    /**
     * The buffer that quads are built in.
     */
    private final BufferBuilder buffer = new BufferBuilder();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return buffer; }

    public void m_85914_() {
        ResourceLocation texture = RenderSystem.getShaderTexture(0);
        // The game shows a texture that no resource pack holds as missing.
        boolean missing = getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null;
        List<Vector3f> vertices = buffer.vertices;
        for (int i = 0; i + 4 <= vertices.size(); i += 4) {
            StringBuilder line = new StringBuilder("quad " + texture + (missing ? " missing" : ""));
            for (Vector3f corner : vertices.subList(i, i + 4)) line.append(" ").append(corner.x).append(",").append(corner.y);
            System.out.println(line.append(" z ").append(vertices.get(i).z));
        }
        vertices.clear();
    }
}
