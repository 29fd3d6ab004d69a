package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for the game's RenderSystem: keeps the shader textures for the stand-in Tesselator.
 */
public class RenderSystem {
    /**
     * The texture of each shader slot.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[12];

    public static void setShaderTexture(int slot, ResourceLocation texture) { TEXTURES[slot] = texture; }

    public static ResourceLocation getShaderTexture(int slot) { return TEXTURES[slot]; }

    public static void setShader(Supplier<?> shader) {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}
}
