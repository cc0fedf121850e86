// Stand-in for the host's class: a stack of transforms.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Matrix4f());
    }

    /**
     * Returns the bare matrix; the host's PoseStack returns a Pose that also holds a normal
     * matrix.
     */
    public Matrix4f last() { return poses.getLast(); }
    public void pushPose() { poses.addLast(new Matrix4f(last())); }
    public void popPose() { poses.removeLast(); }
    public void translate(double x, double y, double z) { last().translate((float) x, (float) y, (float) z); }
    public void scale(float x, float y, float z) { last().scale(x, y, z); }
    public void rotateDegrees(Axis axis, float degrees) { last().rotate(axis.rotationDegrees(degrees)); }
}
