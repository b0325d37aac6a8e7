package com.normetor.client.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.AABB;

/**
 * Client-side cache of container items learned from the open container UI
 * (no server/world scan).
 */
public final class ContainerCache {

    /**
     * Keyed by immutable positions. Both halves of a double chest map to the same frozen set, so
     * either half matches a search.
     */
    private static final Map<BlockPos, Set<Item>> CACHE = new HashMap<>();
    /**
     * Set from outside when the player opens a block. The open screen has no position of its own,
     * so tick relies on this to know where the items came from.
     */
    private static BlockPos lastInteractedPos;
    /** Whether a container screen has been seen for lastInteractedPos, so its closing ends it. */
    private static boolean lastInteractedOpened;
    /** Small outward grow applied to highlight boxes. */
    private static final double HIGHLIGHT_EPS = 0.002;

    private ContainerCache() {}

    public static void setLastInteracted(BlockPos pos) {
        lastInteractedPos = pos == null ? null : pos.immutable();
        lastInteractedOpened = false;
    }

    public static BlockPos getLastInteracted() {
        return lastInteractedPos;
    }

    /**
     * Run every client tick. With no level loaded, everything is dropped, so nothing carries over
     * between worlds.
     */
    public static void tick(Minecraft client) {
        if (client.level == null) {
            CACHE.clear();
            lastInteractedPos = null;
            return;
        }

        // Pruning runs before any new write, so a container that was broken or unloaded is not
        // matched by a search from this tick on.
        pruneInvalid(client);

        if (client.gui.screen() instanceof AbstractContainerScreen<?> screen) {
            // The player's own inventory has no block behind it, so it is never cached.
            if (isPlayerInventoryScreen(screen)) {
                return;
            }
            // Returns null unless the last interacted position still holds a container block
            // entity. Screens opened without a recorded block are ignored.
            BlockPos pos = resolveContainerPos(client);
            if (pos == null) {
                return;
            }

            Set<Item> items = new HashSet<>();
            var menu = screen.getMenu();
            // The last 36 slots of a container menu are taken as the player's inventory and hotbar
            // and are skipped. For example, a 90-slot double chest menu, 54 plus 36, scans slots 0
            // to 53.
            int playerInvStart = menu.slots.size() - 36;
            // Menus with fewer than 36 slots are scanned in full.
            if (playerInvStart < 0) {
                playerInvStart = menu.slots.size();
            }

            for (int i = 0; i < playerInvStart && i < menu.slots.size(); i++) {
                Slot slot = menu.slots.get(i);
                ItemStack stack = slot.getItem();
                if (!stack.isEmpty()) {
                    items.add(stack.getItem());
                }
            }

            // The cached set is replaced on every tick while the screen stays open, so items taken
            // out are dropped from it.
            putForContainer(client.level, pos, items);
            lastInteractedOpened = true;
        } else if (client.gui.screen() == null && lastInteractedOpened) {
            // Back in the world, the block's screen has closed; a later screen with no block behind
            // it, such as a villager's, must not overwrite that block's items.
            lastInteractedPos = null;
            lastInteractedOpened = false;
        }
    }

    private static boolean isPlayerInventoryScreen(AbstractContainerScreen<?> screen) {
        return screen instanceof InventoryScreen
                || screen instanceof CreativeModeInventoryScreen
                || screen.getMenu() instanceof InventoryMenu;
    }

    private static void putForContainer(Level level, BlockPos pos, Set<Item> items) {
        // One unmodifiable copy is shared by both chest halves. Later edits to the caller's set do
        // not reach the cache.
        Set<Item> frozen = Set.copyOf(items);
        CACHE.put(pos.immutable(), frozen);
        BlockPos other = connectedChestPos(level, pos);
        if (other != null) {
            CACHE.put(other.immutable(), frozen);
        }
    }

    /** Second half of a double chest, if {@code pos} is a chest block. */
    public static BlockPos connectedChestPos(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Blocks with no chest type property are never paired.
        if (!state.hasProperty(ChestBlock.TYPE)) {
            return null;
        }
        ChestType type = state.getValue(ChestBlock.TYPE);
        if (type == ChestType.SINGLE) {
            return null;
        }
        Direction dir = ChestBlock.getConnectedDirection(state);
        BlockPos other = pos.relative(dir);
        BlockState otherState = level.getBlockState(other);
        // The neighbour counts only if it is itself a non-single chest. A mismatched neighbour
        // returns null instead of a position that is not a chest.
        if (otherState.hasProperty(ChestBlock.TYPE)
                && otherState.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
            return other;
        }
        return null;
    }

    private static void pruneInvalid(Minecraft client) {
        // An explicit iterator is used so entries can be removed while looping without a
        // concurrent modification error.
        Iterator<Map.Entry<BlockPos, Set<Item>>> it = CACHE.entrySet().iterator();
        Set<Set<Item>> prunedSets = Collections.newSetFromMap(new IdentityHashMap<>());
        while (it.hasNext()) {
            Map.Entry<BlockPos, Set<Item>> entry = it.next();
            BlockPos pos = entry.getKey();
            if (!isValidCachedContainer(client, pos)) {
                prunedSets.add(entry.getValue());
                it.remove();
                // Clearing the pointer here stops tick from writing to a position that was just
                // pruned.
                if (pos.equals(lastInteractedPos)) {
                    lastInteractedPos = null;
                }
            }
        }
        // The other half of a pruned double chest goes too: their shared set may hold items that
        // only the pruned half had.
        CACHE.values().removeIf(prunedSets::contains);
    }

    private static boolean isValidCachedContainer(Minecraft client, BlockPos pos) {
        // Unloaded chunks count as invalid, so their entries are pruned even if the container
        // still stands.
        if (client.level == null || !client.level.isLoaded(pos)) {
            return false;
        }
        BlockState state = client.level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        BlockEntity blockEntity = client.level.getBlockEntity(pos);
        // Only block entities that extend the base container class qualify.
        return blockEntity instanceof BaseContainerBlockEntity;
    }

    private static BlockPos resolveContainerPos(Minecraft client) {
        if (lastInteractedPos != null && isValidCachedContainer(client, lastInteractedPos)) {
            return lastInteractedPos;
        }
        return null;
    }

    /** Containers that contain at least one of {@code wanted}. */
    public static Set<BlockPos> positionsContaining(Set<Item> wanted) {
        Set<BlockPos> result = new HashSet<>();
        if (wanted == null || wanted.isEmpty()) {
            return result;
        }
        Minecraft client = Minecraft.getInstance();
        for (Map.Entry<BlockPos, Set<Item>> entry : CACHE.entrySet()) {
            BlockPos pos = entry.getKey();
            // When no level is loaded, entries are not checked and all cached positions can match.
            if (client.level != null
                    && !isValidCachedContainer(client, pos)) {
                continue;
            }
            for (Item item : entry.getValue()) {
                if (wanted.contains(item)) {
                    result.add(pos);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Matching highlight boxes with double chests merged into one AABB (actual block height).
     */
    public static List<AABB> highlightBoxes(Level level, Set<BlockPos> positions) {
        Set<BlockPos> done = new HashSet<>();
        List<AABB> boxes = new ArrayList<>();
        for (BlockPos pos : positions) {
            // Skips positions that are repeated or were already covered as the partner of an
            // earlier chest.
            if (!done.add(pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            BlockPos other = connectedChestPos(level, pos);
            if (other != null) {
                // Marking the partner as done stops a second box being drawn for the same double
                // chest.
                done.add(other);
                AABB a = shapeBounds(level, pos, state);
                AABB b = shapeBounds(level, other, level.getBlockState(other));
                // The union of both halves' bounds gives one box over the whole double chest. It
                // is then grown by HIGHLIGHT_EPS.
                boxes.add(a.minmax(b).inflate(HIGHLIGHT_EPS));
            } else {
                boxes.add(shapeBounds(level, pos, state).inflate(HIGHLIGHT_EPS));
            }
        }
        return boxes;
    }

    private static AABB shapeBounds(Level level, BlockPos pos, BlockState state) {
        // The collision shape is tried first, then the outline shape, then the full block cube.
        // This gives every highlight a box with volume.
        var shape = state.getCollisionShape(level, pos);
        if (shape.isEmpty()) {
            shape = state.getShape(level, pos);
        }
        if (shape.isEmpty()) {
            return new AABB(pos);
        }
        // Shape bounds are local to the block, so they are moved to the world position.
        return shape.bounds().move(pos);
    }

    /**
     * When a block is removed, its horizontal neighbours are rechecked. A surviving half of a
     * double chest is dropped too, since its shared set may hold items that only the removed half
     * had.
     */
    public static void remove(BlockPos pos) {
        Set<Item> removed = CACHE.remove(pos);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighbor = pos.relative(direction);
            if (!CACHE.containsKey(neighbor)) {
                continue;
            }
            Minecraft client = Minecraft.getInstance();
            if (client.level == null || !isValidCachedContainer(client, neighbor) || CACHE.get(neighbor) == removed) {
                CACHE.remove(neighbor);
            }
        }
        if (pos.equals(lastInteractedPos)) {
            lastInteractedPos = null;
        }
    }

    public static void clear() {
        CACHE.clear();
        lastInteractedPos = null;
    }
}
