/*
 * Drives one shared cat renderer from the client screen render event. After the displayed screen
 * has drawn, it creates the renderer on first use and keeps its bounds matched to the screen size.
 * It then measures real time since the previous handled frame and advances the cat toward the
 * mouse with tick. Only after that does it call render, so each drawn frame shows that frame's
 * update.
 */
package com.zentalor.mcneko;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 猫猫渲染处理器
 * 使用 ScreenEvent.Render.Post 事件来渲染猫猫
 * 以最低优先级并抬高 Z 轴，让猫猫渲染在最上层
 */
@Mod.EventBusSubscriber(modid = Constants.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class NekoRenderHandler {

    /**
     * One instance for the whole session, created lazily and never replaced, so the cat keeps its
     * place when one screen is swapped for another.
     */
    private static NekoRenderer nekoRenderer;
    /**
     * Wall-clock milliseconds of the previous handled frame; it is only advanced while a screen is
     * being rendered.
     */
    private static long lastTickTime = 0;

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        Minecraft mc = Minecraft.m_91087_();

        // 只在 Minecraft 当前显示的屏幕上渲染
        if (mc.f_91080_ != screen) {
            return; // 不是我们关心的屏幕，直接返回
        }

        // 初始化或更新猫猫渲染器
        if (nekoRenderer == null) {
            nekoRenderer = new NekoRenderer(screen.f_96543_, screen.f_96544_);
            // Seeding the clock here keeps the first delta near zero instead of measuring from the
            // epoch.
            lastTickTime = System.currentTimeMillis();
        }

        // 检查屏幕尺寸变化
        if (nekoRenderer.getWidth() != screen.f_96543_ || nekoRenderer.getHeight() != screen.f_96544_) {
            // Only the bounds change; the cat is not moved, so after a shrink it can sit outside
            // until a running step clamps it.
            nekoRenderer.updateScreenSize(screen.f_96543_, screen.f_96544_);
        }

        // 计算时间增量，最多 1 秒
        long currentTime = System.currentTimeMillis();
        // Example: after 5 seconds of play with no screen open, the gap is 5.0, capped below to
        // 1.0, so the cat jumps at most SPEED (100) units instead of 500.
        float deltaTime = (currentTime - lastTickTime) / 1000.0f;
        lastTickTime = currentTime;

        if (deltaTime > 1.0f) {
            deltaTime = 1.0f;
        }

        // 获取当前屏幕的鼠标坐标进行更新和渲染
        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();

        nekoRenderer.tick(deltaTime, mouseX, mouseY);

        GuiGraphics guiGraphics = event.getGuiGraphics();

        guiGraphics.m_280262_();
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(0, 0, 2000f);

        nekoRenderer.render(guiGraphics, mouseX, mouseY);

        guiGraphics.m_280168_().m_85849_();
    }
}
