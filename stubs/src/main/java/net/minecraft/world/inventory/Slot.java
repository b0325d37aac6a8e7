// Stand-in for Minecraft's Slot: one place of a container, drawn at x y.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final List<ItemStack> container;
    private final int index;
    public final int x;
    public final int y;

    public Slot(List<ItemStack> container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public boolean isActive() {
        return true;
    }

    public ItemStack getItem() {
        return container.get(index);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }
}
