package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/**
 * Stand-in for Forge's ScreenEvent: the events of a GUI screen.
 */
public class ScreenEvent {
    /**
     * The events around a screen's render.
     */
    public static class Render {
        /**
         * Posted after a screen has rendered, with the cursor it rendered at.
         */
        public record Post(Screen getScreen, GuiGraphics getGuiGraphics, int getMouseX, int getMouseY) {}
    }
}
