// Stand-in for Minecraft's ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack item;

    /**
     * Takes no level or position, unlike Minecraft's.
     */
    public ItemEntity(ItemStack item) {
        super(0.25, 0.25);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
