/* Stand-in for Minecraft's PoseStack (Minecraft is not served here): a stack of transformation matrices. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/**
 * Each Pose holds only the position matrix, while Minecraft's Pose also carries a normal matrix.
 */
public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        poses.push(new Pose(new Matrix4f(poses.peek().m_252922_())));
    }

    public void m_85837_(double x, double y, double z) {
        poses.peek().m_252922_().translate((float) x, (float) y, (float) z);
    }

    public Pose m_85850_() {
        return poses.peek();
    }

    public void m_85849_() {
        poses.pop();
    }

    public record Pose(Matrix4f m_252922_) {
    }
}
