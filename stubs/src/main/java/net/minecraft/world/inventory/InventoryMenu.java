// Stand-in for Minecraft's InventoryMenu: the player's own inventory.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(List<ItemStack> playerInventory) {
        super(List.of(playerInventory));
    }
}
