package com.mojang.blaze3d.vertex;

/**
 * Stand-in for the game's DefaultVertexFormat.
 */
public class DefaultVertexFormat {
    /**
     * A position and a texture coordinate.
     */
    public static final VertexFormat f_85817_ = new VertexFormat();
}
