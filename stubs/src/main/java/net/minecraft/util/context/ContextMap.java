// Stand-in for Minecraft's ContextMap: what slot displays resolve against (the level, if any).
package net.minecraft.util.context;

import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public record ContextMap(@Nullable Level level) {
    public static final ContextMap EMPTY = new ContextMap(null);
}
