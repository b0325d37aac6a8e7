// Stand-in for Minecraft's InputConstants: keys and whether one is held down.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    /**
     * Reads a held-key set here; Minecraft asks GLFW for the key.
     */
    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }

    public record Key(Type getType, int getValue) {}
}
