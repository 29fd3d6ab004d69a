package com.mojang.blaze3d.vertex;

/**
 * Stand-in for the game's VertexFormat: the layout of a vertex.
 */
public class VertexFormat {
    /**
     * How vertices join into shapes.
     */
    public enum Mode { QUADS }
}
