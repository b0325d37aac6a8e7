package com.normetor.client.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * One tracked recipe. Only the enabled flag changes, so the tracked list can pause a recipe
 * without losing it.
 */
public final class TrackedRecipe {
    private final String id;
    private final ItemStack result;
    private final List<ItemStack> ingredients;
    /** The full Ingredients, so matching also accepts the alternatives the shown stacks leave out. */
    private final List<Ingredient> matchers;
    /**
     * New entries start enabled, so adding one starts searching at once.
     */
    private boolean enabled = true;

    public TrackedRecipe(String id, ItemStack result, List<ItemStack> ingredients, List<Ingredient> matchers) {
        this.id = id;
        // The result stack is kept as given.
        this.result = result;
        // Copies, so later changes to the caller's lists do not reach this entry. List.copyOf
        // throws on null elements.
        this.ingredients = List.copyOf(ingredients);
        this.matchers = List.copyOf(matchers);
    }

    public String id() {
        return id;
    }

    public ItemStack result() {
        return result;
    }

    public List<ItemStack> ingredients() {
        return ingredients;
    }

    public List<Ingredient> matchers() {
        return matchers;
    }

    public boolean enabled() {
        return enabled;
    }

    public void toggleEnabled() {
        enabled = !enabled;
    }
}
