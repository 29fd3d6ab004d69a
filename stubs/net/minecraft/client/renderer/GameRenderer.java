package net.minecraft.client.renderer;

/**
 * Stand-in for the game's GameRenderer: names its shaders.
 */
public class GameRenderer {
    /**
     * The shader for textured positions.
     */
    public static String m_172817_() { return "position_tex"; }
}
