// Stand-in for Minecraft's CreativeModeTab: the items a creative tab shows.
package net.minecraft.world.item;

import java.util.List;

public final class CreativeModeTab {
    private final List<Item> items;

    public CreativeModeTab(List<Item> items) {
        this.items = items;
    }

    public boolean hasAnyItems() {
        return !items.isEmpty();
    }

    public boolean contains(ItemStack stack) {
        return items.contains(stack.getItem());
    }
}
