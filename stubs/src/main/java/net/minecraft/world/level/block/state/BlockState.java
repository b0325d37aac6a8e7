// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        // Minecraft throws for a property the block lacks; this stub adds it.
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        T value = (T) values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("No property " + property.name());
        }
        return value;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Block.AIR;
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        // Here both shapes are the block's one shape; Minecraft's vary by state.
        return block.shape();
    }

    public VoxelShape getShape(Level level, BlockPos pos) {
        return block.shape();
    }
}
