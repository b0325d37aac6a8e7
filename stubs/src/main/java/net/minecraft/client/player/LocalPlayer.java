// Stand-in for Minecraft's LocalPlayer: the player's box, inventory and the overlay messages it was sent.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends Entity {
    public final List<ItemStack> inventory = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<Component> overlayMessages = new ArrayList<>();

    public LocalPlayer() {
        super(0.6, 1.8);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }
}
