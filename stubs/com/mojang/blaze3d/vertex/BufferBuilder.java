package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stand-in for the game's BufferBuilder: keeps each vertex where it lands, put through its matrix.
 */
public class BufferBuilder {
    /**
     * The vertices since the last begin.
     */
    final List<Vector3f> vertices = new ArrayList<>();

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices.clear(); }

    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        vertices.add(matrix.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    public BufferBuilder m_7421_(float u, float v) { return this; }

    public void m_5752_() {}
}
