package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;

/**
 * Stand-in for the game's PoseStack: a stack of transformation matrices.
 */
public class PoseStack {
    /**
     * The stack, its top first.
     */
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(new Matrix4f())));

    public void m_85836_() { poses.push(new Pose(new Matrix4f(m_85850_().m_252922_()))); }

    public void m_252880_(float x, float y, float z) { m_85850_().m_252922_().translate(x, y, z); }

    public void m_85849_() { poses.pop(); }

    public Pose m_85850_() { return poses.peek(); }

    /**
     * One entry of the stack: its matrix.
     */
    public record Pose(Matrix4f m_252922_) {}
}
