// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float sin(float value) {
        // Exact here; Minecraft's Mth.sin reads a lookup table, so results differ slightly.
        return (float) Math.sin(value);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
