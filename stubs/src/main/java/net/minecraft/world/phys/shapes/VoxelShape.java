// Stand-in for Minecraft's VoxelShape: a block's shape, reduced to its bounds (none when empty).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public record VoxelShape(@Nullable AABB bounds) {
    public static final VoxelShape EMPTY = new VoxelShape(null);

    public boolean isEmpty() {
        return bounds == null;
    }
}
