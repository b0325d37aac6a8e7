/*
 * Holds a single hovered recipe in static state with a countdown. The mixins call setFromButton
 * while a recipe button is hovered, and setManual records a recipe chosen some other way; both
 * replace the entry and reset the countdown to KEEP_TICKS. tick decrements the countdown and
 * clears the entry when it reaches zero. Because hovering re-arms it every frame, the entry
 * outlives the hover only by the countdown.
 */
package com.normetor.client.recipe;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeButton;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

import org.jspecify.annotations.Nullable;

/**
 * Remembers the hovered recipe-book/modal recipe for a short window after the mouse leaves
 * the vanilla recipe button.
 */
public final class HoveredRecipeTracker {

    /**
     * Number of tick() calls an entry survives after its last capture.
     */
    private static final int KEEP_TICKS = 40;

    private static @Nullable HoverData current;
    /**
     * 0 means no countdown is running; tick() then leaves current untouched.
     */
    private static int ticksRemaining;

    private HoveredRecipeTracker() {}

    public static void clear() {
        current = null;
        ticksRemaining = 0;
    }

    /**
     * Example: after a capture the counter is 40, and the 40th tick() call brings it to 0 and
     * drops the entry.
     */
    public static void tick() {
        if (ticksRemaining > 0) {
            ticksRemaining--;
            if (ticksRemaining == 0) {
                current = null;
            }
        }
    }

    public static void setFromButton(RecipeButton button, ContextMap context) {
        if (button == null || !button.visible) {
            return;
        }
        try {
            // No current recipe means nothing to record; the previous entry and its countdown
            // stay.
            RecipeDisplayId id = button.getCurrentRecipe();
            if (id == null) {
                return;
            }
            RecipeCollection collection = button.getCollection();
            RecipeDisplayEntry entry = findEntry(collection, id);
            // The button's display stack is only a fallback. When the entry is found and resolves
            // results in this context, its first result is used instead.
            ItemStack result = button.getDisplayStack();
            if (entry != null) {
                List<ItemStack> results = entry.resultItems(context);
                if (!results.isEmpty()) {
                    result = results.get(0);
                }
            }
            // Empty results are never stored, so get() never returns data whose result is empty.
            if (result == null || result.isEmpty()) {
                return;
            }
            // The stable id joins the display id's index and the result's registry key with ":",
            // so cycled variants with different results get different ids.
            String itemId = String.valueOf(BuiltInRegistries.ITEM.getKey(result.getItem()));
            current = new HoverData(id.index() + ":" + itemId, id, entry, result.copy(), context);
            ticksRemaining = KEEP_TICKS;
        } catch (Exception ignored) {
            // Hover capture is best-effort; failures leave the previous hover in place.
        }
    }

    /**
     * Unlike setFromButton, this stores the given stableId as is, and the display id is null when
     * no entry is supplied.
     */
    public static void setManual(String stableId, ItemStack result, @Nullable RecipeDisplayEntry entry,
            ContextMap context) {
        current = new HoverData(stableId, entry != null ? entry.id() : null, entry, result.copy(), context);
        ticksRemaining = KEEP_TICKS;
    }

    public static @Nullable HoverData get() {
        return current;
    }

    /**
     * Linear scan of the collection's recipes, matching by display id equality; null when either
     * argument is null or nothing matches.
     */
    private static @Nullable RecipeDisplayEntry findEntry(RecipeCollection collection, RecipeDisplayId id) {
        if (collection == null || id == null) {
            return null;
        }
        for (RecipeDisplayEntry entry : collection.getRecipes()) {
            if (entry.id().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Snapshot of a hovered recipe: its id string, the optional display id and entry, a copied
     * result, and the context used to resolve it.
     */
    public record HoverData(
            String stableId,
            @Nullable RecipeDisplayId displayId,
            @Nullable RecipeDisplayEntry entry,
            ItemStack result,
            ContextMap context) {}
}
