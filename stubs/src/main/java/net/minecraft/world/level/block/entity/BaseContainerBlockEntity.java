// Stand-in for Minecraft's BaseContainerBlockEntity: a block that holds items (a chest or a furnace).
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class BaseContainerBlockEntity extends BlockEntity {
    public final List<ItemStack> items;

    public BaseContainerBlockEntity(int size) {
        items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }
}
