/*
 * Works out what the pointer is over for the manage UI, in a fixed priority: a stack from the
 * recipe viewer compat layer, then the hovered slot of an open container screen, then the recipe
 * held by HoveredRecipeTracker. resolveForAdd turns the winner into a Resolved carrying the result
 * stack and a stable string id. Item-based ids start with "item:", while recipe-based ids come
 * from the tracker.
 */
package com.normetor.client.recipe;

import com.normetor.client.compat.RecipeViewerCompat;
import com.normetor.client.mixin.AbstractContainerScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Resolves the currently hovered item or recipe for the manage UI.
 *
 * <p>Recipe book hover uses {@link HoveredRecipeTracker}.
 */
public final class HoverResolver {

    private HoverResolver() {}

    /**
     * Uses the same order as resolveForAdd, so a true result here means resolveForAdd returns
     * non-null.
     */
    public static boolean hasHoverable(Minecraft client) {
        return !getViewerOrSlotStack(client).isEmpty() || HoveredRecipeTracker.get() != null;
    }

    /**
     * Viewer stacks win over slot stacks when both are present.
     */
    public static ItemStack getViewerOrSlotStack(Minecraft client) {
        ItemStack fromViewer = RecipeViewerCompat.getHoveredStack();
        if (!fromViewer.isEmpty()) {
            return fromViewer;
        }
        return getHoveredSlotStack(client);
    }

    public static ItemStack getHoveredSlotStack(Minecraft client) {
        // Any screen that is not a container screen, including no screen, yields EMPTY.
        if (!(client.gui.screen() instanceof AbstractContainerScreen<?>)) {
            return ItemStack.EMPTY;
        }
        // The cast relies on the accessor mixin applied to AbstractContainerScreen.
        Slot slot = ((AbstractContainerScreenAccessor) client.gui.screen()).getHoveredSlot();
        if (slot != null && slot.hasItem()) {
            return slot.getItem();
        }
        return ItemStack.EMPTY;
    }

    /** Prefer recipe viewer / slot hover; fall back to recipe-book hover tracker. */
    public static @Nullable Resolved resolveForAdd(Minecraft client) {
        // The tracker is only consulted when neither viewer nor slot offers a stack.
        ItemStack viewerOrSlot = getViewerOrSlotStack(client);
        if (!viewerOrSlot.isEmpty()) {
            return Resolved.fromStack(viewerOrSlot);
        }
        HoveredRecipeTracker.HoverData recipe = HoveredRecipeTracker.get();
        if (recipe != null) {
            return Resolved.fromRecipe(recipe);
        }
        return null;
    }

    /**
     * recipeHover is null for item-based results and holds the tracker data for recipe-based ones.
     */
    public record Resolved(ItemStack result, String stableId, HoveredRecipeTracker.@Nullable HoverData recipeHover) {
        public static Resolved fromStack(ItemStack stack) {
            // The copy has count 1, so a stack of 64 and a single item resolve to the same result.
            ItemStack copy = stack.copyWithCount(1);
            // Example: a stick gives "item:" followed by the stick's registry key.
            String id = "item:" + BuiltInRegistries.ITEM.getKey(copy.getItem());
            return new Resolved(copy, id, null);
        }

        public static Resolved fromRecipe(HoveredRecipeTracker.HoverData hover) {
            // The result is copied so later changes to the returned stack do not alter the
            // tracker's stored data.
            return new Resolved(hover.result().copy(), hover.stableId(), hover);
        }
    }
}
