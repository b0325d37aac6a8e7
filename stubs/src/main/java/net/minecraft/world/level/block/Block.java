// Stand-in for Minecraft's Block: a block type with one shape (empty for air).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    public static final Block AIR = new Block(VoxelShape.EMPTY);
    public static final Block FURNACE = new Block(new VoxelShape(new AABB(0, 0, 0, 1, 1, 1)));
    public static final Block CRAFTING_TABLE = new Block(new VoxelShape(new AABB(0, 0, 0, 1, 1, 1)));
    /**
     * This stub's anvil is a full cube; Minecraft's is smaller and turns with its facing.
     */
    public static final Block ANVIL = new Block(new VoxelShape(new AABB(0, 0, 0, 1, 1, 1)));
    public static final ChestBlock CHEST = new ChestBlock();

    final VoxelShape shape;

    public Block(VoxelShape shape) {
        this.shape = shape;
    }

    public VoxelShape shape() {
        return shape;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of());
    }
}
