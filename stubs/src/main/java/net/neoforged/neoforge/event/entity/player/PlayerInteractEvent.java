// Stand-in for NeoForge's PlayerInteractEvent: RightClickBlock is posted on the game bus when the player uses a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.Event;

public abstract class PlayerInteractEvent extends Event {
    private final BlockPos pos;

    protected PlayerInteractEvent(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getPos() {
        return pos;
    }

    /**
     * Cannot be cancelled here, unlike NeoForge's version.
     */
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(BlockPos pos) {
            super(pos);
        }
    }
}
