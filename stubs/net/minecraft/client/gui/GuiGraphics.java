package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * Stand-in for the game's GuiGraphics: the pose stack that a frame draws with.
 */
public class GuiGraphics {
    /**
     * This frame's pose stack.
     */
    private final PoseStack pose = new PoseStack();

    /**
     * Flushes batched draws; the stand-in draws each quad at once, so there is nothing to flush.
     */
    public void m_280262_() {}

    public PoseStack m_280168_() { return pose; }
}
