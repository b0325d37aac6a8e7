// Stand-in for Minecraft's AbstractContainerMenu: the slots of the containers shown, in order.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    /** Nine slots a row; the player's inventory comes last. */
    public AbstractContainerMenu(List<List<ItemStack>> containers) {
        for (List<ItemStack> container : containers) {
            for (int i = 0; i < container.size(); i++) {
                int n = slots.size();
                slots.add(new Slot(container, i, 8 + n % 9 * 18, 18 + n / 9 * 18));
            }
        }
    }
}
