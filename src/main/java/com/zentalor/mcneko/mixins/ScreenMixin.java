/*
 * Draws one shared NekoRenderer on top of every Minecraft screen after that screen's own
 * rendering. Constructing a screen creates the renderer once and resets this screen's timing. Each
 * frame of the current screen sizes the renderer on first use, advances it by the elapsed time
 * with the mouse position, and then draws it. Resizing passes the new dimensions to the renderer.
 */
package com.zentalor.mcneko.mixins;

import com.zentalor.mcneko.NekoRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public abstract class ScreenMixin {
    /**
     * Static, so a single renderer and its state carry over from one screen instance to the next.
     */
    @Unique
    private static NekoRenderer nekoRenderer;

    @Unique
    private long lastTickTime = 0;

    @Unique
    private boolean nekoInitialized = false;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void onConstructor(Component title, CallbackInfo ci) {
        if (nekoRenderer == null) {
            nekoRenderer = new NekoRenderer(0, 0);
        }

        lastTickTime = System.currentTimeMillis();
        // Makes the first rendered frame pass this screen's size to the shared renderer, which may
        // still be sized for an earlier screen.
        nekoInitialized = false;
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void onRender(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (nekoRenderer == null) return;

        Screen screen = (Screen)(Object)this;
        Screen currentScreen = Minecraft.m_91087_().f_91080_;

        // A screen rendered while it is not the current screen neither ticks nor draws the neko.
        if (screen != currentScreen) return;

        if (!nekoInitialized) {
            nekoRenderer.updateScreenSize(screen.f_96543_, screen.f_96544_);
            nekoInitialized = true;
        }

        long currentTime = System.currentTimeMillis();
        float deltaTime = (currentTime - lastTickTime) / 1000f;
        lastTickTime = currentTime;

        // Caps the step at one second. For example, a 5000 ms gap gives 5.0, which becomes 1.0.
        if (deltaTime > 1.0f) deltaTime = 1.0f;

        nekoRenderer.tick(deltaTime, mouseX, mouseY);

        guiGraphics.m_280262_();

        guiGraphics.m_280168_().m_85836_();

        // Lift the neko above the screen's own contents
        guiGraphics.m_280168_().m_252880_(0.0f, 0.0f, 3000.0f);

        nekoRenderer.render(guiGraphics, mouseX, mouseY);

        guiGraphics.m_280168_().m_85849_();
    }

    @Inject(method = "resize", at = @At("TAIL"))
    private void onResize(Minecraft minecraft, int width, int height, CallbackInfo ci) {
        if (nekoRenderer != null) {
            nekoRenderer.updateScreenSize(width, height);
            // Marks the size as already set, so the next render does not apply it again.
            nekoInitialized = true;
        }
    }
}
