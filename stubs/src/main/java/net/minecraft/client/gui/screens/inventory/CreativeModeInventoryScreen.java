// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory (the start never opens it).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public CreativeModeInventoryScreen(InventoryMenu menu) {
        super(menu, Component.literal("Creative"), null);
    }
}
