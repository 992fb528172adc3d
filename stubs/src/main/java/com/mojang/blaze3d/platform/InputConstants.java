// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): input kinds.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
