package com.normetor.client.mixin;

import com.normetor.client.recipe.SearchManager;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Highlights all visible slots in the player's opened container (chests, furnaces, crafting
 * tables, etc.) whose stacks match the current recipe search.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {

    /**
     * Runs before vanilla draws the slot, so the tint sits beneath the item icon and its
     * decorations.
     */
    @Inject(method = "extractSlot", at = @At("HEAD"))
    private void recipeSearch$highlightMatchingSlot(GuiGraphicsExtractor graphics, Slot slot,
            int mouseX, int mouseY, CallbackInfo ci) {
        // Cheap global check first so the per-slot match work is skipped entirely when no search
        // is active.
        if (!SearchManager.get().isSearching()) {
            return;
        }
        if (!slot.isActive()) {
            return;
        }
        ItemStack stack = slot.getItem();
        // Empty stacks never match, even if the matcher would accept them.
        if (stack.isEmpty() || !SearchManager.get().matchesStack(stack)) {
            return;
        }
        int x = slot.x;
        int y = slot.y;
        // 16x16 tint plus a 1px outline so matching slots are obvious inside any container.
        graphics.fill(x, y, x + 16, y + 16, 0xAAE8941A);
        // Outline rows and columns span x-1..x+17 and y-1..y+17, one pixel outside the 16x16 slot
        // on every side.
        graphics.fill(x - 1, y - 1, x + 17, y, 0xFFFFC857);
        graphics.fill(x - 1, y + 16, x + 17, y + 17, 0xFFFFC857);
        graphics.fill(x - 1, y - 1, x, y + 17, 0xFFFFC857);
        graphics.fill(x + 16, y - 1, x + 17, y + 17, 0xFFFFC857);
    }
}
