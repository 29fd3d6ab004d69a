/*
 * Animates a sprite that chases the mouse over a GUI screen. Each tick first computes a candidate
 * next position one speed-limited step toward the cursor. A state machine (running, idle, tired,
 * sleeping, shocked, border) then decides whether to accept that step, and the facing and
 * animation frame are advanced. render builds a texture path from state, facing index and frame,
 * and draws a 32-unit quad centred on the position. animTimer is shared: the resting states use it
 * as time spent in the state, while moving states drain it as the frame clock.
 */
package com.zentalor.mcneko;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Vector2f;

/**
 * 猫渲染器
 * 让猫跟随鼠标跑动，并按状态和方向选择贴图
 */
public class NekoRenderer {
    
    /**
     * The whole image is used as one region, so texture coordinates span 0 to 1.
     */
    private static final int TEXTURE_SIZE = 280;
    private static final float NEKO_DISPLAY_SIZE = 32f;
    /**
     * Distance from the next position to the cursor below which the cat counts as having arrived.
     */
    private static final float HAPPY_RADIUS = 17f;
    /**
     * Units per second; at 60 frames per second a step is about 1.67 units.
     */
    private static final float SPEED = 100f;
    private static final int MAX_FRAMES = 2;
    /**
     * About 0.12 seconds per frame while running or at the border.
     */
    private static final float FRAME_CHANGES_PER_SECOND = 8.333333f;
    
    public enum NekoState {
        IDLE, RUNNING, BORDER, SLEEPING, TIRED, SHOCKED
    }
    
    /**
     * The index goes into the texture file name; running uses all eight, while border facing picks
     * only the four axis directions.
     */
    public enum Direction {
        UP(0), UP_RIGHT(1), RIGHT(2), DOWN_RIGHT(3), 
        DOWN(4), DOWN_LEFT(5), LEFT(6), UP_LEFT(7);
        
        private final int index;
        Direction(int index) { this.index = index; }
        public int getIndex() { return index; }
    }
    
    private NekoState state = NekoState.RUNNING;
    private Direction direction = Direction.UP;
    private Vector2f position;
    /**
     * Reused scratch vector for the candidate step; isHittingWall may clamp it, and only running
     * copies it into position.
     */
    private Vector2f futurePosition;
    /**
     * Alternates between 0 and 1 because it wraps at MAX_FRAMES.
     */
    private int currentFrame = 0;
    private float animTimer = 0;
    /**
     * While true, the facing from the previous tick is kept; only handleBorder sets it.
     */
    private boolean directionLock = false;
    private int screenWidth, screenHeight;
    
    private static final String TEXTURE_BASE = "textures/neko/";
    
    public NekoRenderer(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // The start point is anywhere on screen, including within half a sprite of an edge, so the
        // cat can begin partly off-screen.
        this.position = new Vector2f((float) (Math.random() * screenWidth), (float) (Math.random() * screenHeight));
        // A copy, so later edits to the candidate never move the real position.
        this.futurePosition = new Vector2f(position);
    }
    
    public void tick(float deltaTime, int mouseX, int mouseY) {
        Vector2f mousePos = new Vector2f(mouseX, mouseY);
        
        Vector2f toMouse = new Vector2f(mousePos).sub(position);
        // A cursor right on the cat gives no step; normalizing a zero vector would give NaN.
        Vector2f normDirection = toMouse.lengthSquared() == 0 ? new Vector2f() : new Vector2f(toMouse).normalize();
        // Example: a delta of 0.05 seconds gives a 5-unit step along the unit vector toward the
        // cursor.
        futurePosition.set(position).add(new Vector2f(normDirection).mul(SPEED * deltaTime));
        
        // States are judged before the frame update so the frame logic sees this tick's state.
        handleStates(deltaTime, mousePos);
        updateAnimation(deltaTime, mousePos);
    }
    
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        PoseStack poseStack = guiGraphics.m_280168_();
        
        ResourceLocation texture = getCurrentTexture();
        
        // position is the sprite centre; subtracting half the size gives the top-left corner.
        float renderX = position.x - NEKO_DISPLAY_SIZE / 2;
        float renderY = position.y - NEKO_DISPLAY_SIZE / 2;
        
        drawTexture(texture, poseStack, renderX, renderY, 
                   NEKO_DISPLAY_SIZE, NEKO_DISPLAY_SIZE, 
                   0, 0, TEXTURE_SIZE, TEXTURE_SIZE, 
                   TEXTURE_SIZE, TEXTURE_SIZE);
    }
    
    private void drawTexture(ResourceLocation texture, PoseStack poseStack, 
                           float x, float y, float scaledWidth, float scaledHeight,
                           int textureOffsetX, int textureOffsetY, int regionWidth, int regionHeight,
                           int fullTextureWidth, int fullTextureHeight) {
        
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        
        // With offset 0 and region equal to the full size, this yields u1=v1=0 and u2=v2=1.
        float u1 = (float) textureOffsetX / fullTextureWidth;
        float v1 = (float) textureOffsetY / fullTextureHeight;
        float u2 = (float) (textureOffsetX + regionWidth) / fullTextureWidth;
        float v2 = (float) (textureOffsetY + regionHeight) / fullTextureHeight;
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder buffer = tessellator.m_85915_();
        
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Corners go bottom-left, bottom-right, top-right, top-left (screen y grows downward),
        // each paired with the matching texture corner so the image is not flipped.
        buffer.m_252986_(matrix, x, y + scaledHeight, 0).m_7421_(u1, v2).m_5752_();
        buffer.m_252986_(matrix, x + scaledWidth, y + scaledHeight, 0).m_7421_(u2, v2).m_5752_();
        buffer.m_252986_(matrix, x + scaledWidth, y, 0).m_7421_(u2, v1).m_5752_();
        buffer.m_252986_(matrix, x, y, 0).m_7421_(u1, v1).m_5752_();
        
        tessellator.m_85914_();
    }
    
    private ResourceLocation getCurrentTexture() {
        String stateStr = getStateString();
        int dirIndex = direction.getIndex();
        // Example: SLEEPING, facing LEFT, frame 1 gives "textures/neko/sleeping_6_1.png".
        String texturePath = String.format("%s%s_%d_%d.png", TEXTURE_BASE, stateStr, dirIndex, currentFrame);
        return new ResourceLocation(Constants.MOD_ID, texturePath);
    }
    
    private String getStateString() {
        // The switch expression must cover every constant, so a new state fails to compile until
        // it gets a name here.
        return switch (state) {
            case RUNNING -> "running";
            case IDLE -> "idle";
            case BORDER -> "border";
            case SLEEPING -> "sleeping";
            case TIRED -> "tired";
            case SHOCKED -> "shocked";
        };
    }
    
    private void handleStates(float deltaTime, Vector2f mousePos) {
        // Distance is measured from the candidate step, not the current position, so arrival is
        // judged one step ahead.
        float distance = futurePosition.distance(mousePos);
        switch (state) {
            case RUNNING -> handleRunning(distance, mousePos);
            case IDLE -> handleIdle(distance);
            case BORDER -> handleBorder(mousePos);
            case SLEEPING -> handleSleeping(distance);
            case TIRED -> handleTired(deltaTime);
            case SHOCKED -> handleShocked(deltaTime, distance);
        }
    }
    
    private void handleIdle(float distance) {
        // Idle frames never drain animTimer, so it counts seconds spent near the cursor; after 7
        // the cat tires.
        if (distance < HAPPY_RADIUS) {
            if (animTimer >= 7f) { animTimer = 0; state = NekoState.TIRED; }
        } else { animTimer = 0; state = NekoState.SHOCKED; }
        directionLock = false;
    }
    
    private void handleShocked(float deltaTime, float distance) {
        if (animTimer >= 0.5f) { animTimer = 0; state = NekoState.RUNNING; }
        // This check runs last, so a cursor within reach sends the cat to IDLE even after the
        // timer check chose RUNNING.
        if (distance < HAPPY_RADIUS) state = NekoState.IDLE;
    }
    
    private void handleTired(float deltaTime) {
        // Tired frames do not drain the timer either, so sleep follows one second of tiredness.
        if (animTimer >= 1f) { animTimer = 0; state = NekoState.SLEEPING; }
    }
    
    private void handleSleeping(float distance) {
        // Only the cursor moving away wakes it; while asleep the timer is drained at 0.5 seconds
        // per frame.
        if (distance >= HAPPY_RADIUS) { animTimer = 0; state = NekoState.SHOCKED; }
    }
    
    private void handleRunning(float distance, Vector2f mousePos) {
        directionLock = false;
        state = NekoState.RUNNING;
        // isHittingWall clamps futurePosition as a side effect, so it must run before the position
        // is committed below.
        boolean hittingWall = isHittingWall();
        boolean mouseOutOfBounds = isOutOfBounds(mousePos);
        if (hittingWall && mouseOutOfBounds) { state = NekoState.BORDER; }
        // Assigned after the border check, so being near the cursor wins over the border.
        if (distance < HAPPY_RADIUS) { state = NekoState.IDLE; }
        // The clamped step is taken even on the tick that switches to IDLE or BORDER.
        position.set(futurePosition);
    }
    
    /**
     * The cat stays put here. The facing was picked with four-way sectors on the tick running
     * switched to BORDER, and the lock then holds it.
     */
    private void handleBorder(Vector2f mousePos) {
        boolean mouseReachable = !isOutOfBounds(mousePos);
        boolean hittingWall = isHittingWall();
        directionLock = true;
        // Running resumes once the cursor is back on screen or the next step no longer touches an
        // edge.
        if (mouseReachable || !hittingWall) { state = NekoState.RUNNING; }
    }
    
    // 把下一位置限制在屏幕内，返回是否碰到了边缘
    private boolean isHittingWall() {
        float halfSize = NEKO_DISPLAY_SIZE / 2;
        boolean hitting = false;
        // Example: with width 320, x = 310 exceeds 304 and is clamped to 304. The axes are checked
        // separately, so a corner clamps both.
        if (futurePosition.x < halfSize) { futurePosition.x = halfSize; hitting = true; }
        else if (futurePosition.x > screenWidth - halfSize) { futurePosition.x = screenWidth - halfSize; hitting = true; }
        if (futurePosition.y < halfSize) { futurePosition.y = halfSize; hitting = true; }
        else if (futurePosition.y > screenHeight - halfSize) { futurePosition.y = screenHeight - halfSize; hitting = true; }
        return hitting;
    }
    
    private boolean isOutOfBounds(Vector2f point) {
        // Edges count as inside; x equal to the width is still reachable.
        return point.x < 0 || point.x > screenWidth || point.y < 0 || point.y > screenHeight;
    }
    
    private void updateAnimation(float deltaTime, Vector2f mousePos) {
        animTimer += deltaTime;
        if (!directionLock) {
            // In RUNNING this uses the position just committed, so the facing matches the step
            // taken.
            direction = getFrameDirection(new Vector2f(mousePos).sub(position));
        }
        updateFrame(deltaTime);
    }
    
    private void updateFrame(float deltaTime) {
        if (state == NekoState.IDLE || state == NekoState.TIRED || state == NekoState.SHOCKED) {
            currentFrame = 0;
        } else {
            // Sleeping flips frames twice a second; running and border flip about every 0.12
            // seconds.
            float timeUntilFrameChange = (state == NekoState.SLEEPING) ? 0.5f : (1f / FRAME_CHANGES_PER_SECOND);
            // A loop, so long deltas still advance the right number of frames. Example: 0.25
            // seconds gives two 0.12 steps with 0.01 left over, landing back on the same frame.
            while (animTimer >= timeUntilFrameChange) {
                animTimer -= timeUntilFrameChange;
                currentFrame = (currentFrame + 1) % MAX_FRAMES;
            }
        }
    }
    
    private Direction getFrameDirection(Vector2f vec) {
        if (vec.lengthSquared() == 0) return Direction.UP;
        // y is negated because screen y grows downward, so pointing up gives +90 degrees. Example:
        // (10, -10) gives 45 degrees, which is within 67.5, so UP_RIGHT.
        float angleRad = (float) Math.atan2(-vec.y, vec.x);
        float angleDeg = (float) Math.toDegrees(angleRad);
        if (this.state == NekoState.RUNNING) {
            // Eight 45-degree sectors centred on each compass direction, with boundary angles
            // falling into the lower sector.
            float sectorAngle = 45; float offset = sectorAngle / 2;
            if (angleDeg >= 0) {
                if (angleDeg <= offset) return Direction.RIGHT;
                if (angleDeg <= sectorAngle + offset) return Direction.UP_RIGHT;
                if (angleDeg <= 2 * sectorAngle + offset) return Direction.UP;
                if (angleDeg <= 3 * sectorAngle + offset) return Direction.UP_LEFT;
                return Direction.LEFT;
            } else {
                if (angleDeg <= -180 + offset) return Direction.LEFT;
                if (angleDeg <= -180 + sectorAngle + offset) return Direction.DOWN_LEFT;
                if (angleDeg <= -180 + 2 * sectorAngle + offset) return Direction.DOWN;
                if (angleDeg <= -180 + 3 * sectorAngle + offset) return Direction.DOWN_RIGHT;
                return Direction.RIGHT;
            }
        } else if (this.state == NekoState.BORDER) {
            // Four 90-degree sectors, used only for the facing picked as the cat reaches the
            // border.
            float sectorAngle = 90; float offset = sectorAngle / 2;
            if (angleDeg >= 0) {
                if (angleDeg <= offset) return Direction.RIGHT;
                if (angleDeg <= sectorAngle + offset) return Direction.UP;
                return Direction.LEFT;
            } else {
                if (angleDeg <= -180 + offset) return Direction.LEFT;
                if (angleDeg <= -180 + sectorAngle + offset) return Direction.DOWN;
                return Direction.RIGHT;
            }
        }
        // Any other state faces UP, so its textures use index 0.
        return Direction.UP;
    }

    public int getWidth() { return screenWidth; }
    public int getHeight() { return screenHeight; }
    /**
     * The position is not touched here.
     */
    public void updateScreenSize(int width, int height) { this.screenWidth = width; this.screenHeight = height; }
}
