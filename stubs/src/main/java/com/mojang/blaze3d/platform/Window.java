// Stand-in for Minecraft's Window: its size and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    public final Set<Integer> keysDown = new HashSet<>();
    /**
     * Fixed here; the game's window can be resized.
     */
    public final int width = 640;
    public final int height = 360;
}
