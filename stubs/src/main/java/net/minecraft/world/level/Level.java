// Stand-in for Minecraft's Level: blocks, block entities and entities of a small world around the player.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    /** How far from the player, in blocks along x and z, the world stays loaded. */
    private static final int LOADED_RANGE = 64;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final FeatureFlagSet features = new FeatureFlagSet();
    public long gameTime;
    public BlockPos loadedCenter = new BlockPos(0, 0, 0);

    public void setBlock(BlockPos pos, BlockState state, BlockEntity blockEntity) {
        blocks.put(pos, state);
        // Minecraft's setBlock builds the block entity from the block; this stub takes it from the
        // caller and drops any old one.
        blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntities.put(pos, blockEntity);
        }
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean isLoaded(BlockPos pos) {
        // Unlike Minecraft's chunk and height check, y never matters here.
        return Math.abs(pos.x() - loadedCenter.x()) <= LOADED_RANGE && Math.abs(pos.z() - loadedCenter.z()) <= LOADED_RANGE;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(area)).toList();
    }

    public long getGameTime() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public FeatureFlagSet enabledFeatures() {
        return features;
    }
}
