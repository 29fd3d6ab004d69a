package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's GUI screen: its size, and a render that draws nothing of its own.
 */
public class Screen {
    /**
     * The screen's width.
     */
    public int f_96543_;
    /**
     * The screen's height.
     */
    public int f_96544_;

    public Screen(Component title) {}

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}

    public void resize(Minecraft minecraft, int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
    }
}
