// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the drawing transform (scale only here).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] current = {1.0F, 1.0F};

    public void m_85836_() {
        stack.push(current.clone());
    }

    public void m_85841_(float x, float y, float z) {
        current[0] *= x;
        current[1] *= y;
    }

    public void m_85849_() {
        current = stack.pop();
    }

    public float scaleX() {
        return current[0];
    }

    public float scaleY() {
        return current[1];
    }
}
