package com.normetor.client.recipe;

import com.normetor.client.compat.RecipeViewerCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

/**
 * Turns recipes into what a tracked entry needs: shown ingredient stacks and the Ingredients that
 * match them.
 */
public final class RecipeIngredientExtractor {

    private RecipeIngredientExtractor() {}

    public record Extracted(List<ItemStack> stacks, List<Ingredient> matchers) {}

    /**
     * The game's own recipes for {@code result}; a recipe viewer's list is used only when the game
     * has none, as viewers also show recipes the index skips.
     */
    public static List<RecipeOption> listOptions(ItemStack result) {
        List<RecipeOption> options = new ArrayList<>();
        for (FullRecipeIndex.Listed listed : FullRecipeIndex.listForOutput(result)) {
            // The label number is the count before this add, plus one, so the first listed option
            // reads "Recipe 1".
            options.add(new RecipeOption(listed.id(), label(options.size(), listed.id()),
                    listed.ingredients(), listed.matchers()));
        }
        // The game's recipes decide alone when there are any; the viewer is asked only when the
        // index finds none.
        if (!options.isEmpty()) {
            return options;
        }
        for (RecipeViewerCompat.ListedRecipe listed : RecipeViewerCompat.listRecipesForOutput(result)) {
            // Viewer recipes carry stacks only, so each stack is matched by its own item.
            List<Ingredient> matchers = listed.ingredients().stream().map(stack -> Ingredient.of(stack.getItem())).toList();
            options.add(new RecipeOption(listed.id(), label(options.size(), listed.id()), listed.ingredients(), matchers));
        }
        return options;
    }

    /**
     * The index is zero-based; the label shows index + 1.
     */
    private static Component label(int index, String id) {
        return Component.translatable("recipe_search_highlight.picker.option", index + 1, id);
    }

    /**
     * Tracks every option at once under an id of its own, so it never replaces a single tracked
     * option of the same item.
     */
    public static RecipeOption allOption(ItemStack result, List<RecipeOption> options) {
        List<ItemStack> ingredients = new ArrayList<>();
        List<Ingredient> matchers = new ArrayList<>();
        Set<Item> shown = new HashSet<>();
        for (RecipeOption option : options) {
            for (ItemStack stack : option.ingredients()) {
                // Each item is shown once, by the first stack that names it, in option order.
                // Matchers are never merged, so three cooked beef options give one beef stack and
                // three matchers.
                if (shown.add(stack.getItem())) {
                    ingredients.add(stack);
                }
            }
            matchers.addAll(option.matchers());
        }
        // For example "all:minecraft:cooked_beef", which cannot equal the id of a single option.
        return new RecipeOption("all:" + BuiltInRegistries.ITEM.getKey(result.getItem()),
                Component.translatable("recipe_search_highlight.picker.track_all"), ingredients, matchers);
    }

    /**
     * The exact recipe hovered in the recipe book; without its requirements, the first recipe
     * known for its result stands in.
     */
    public static Extracted extractFull(HoveredRecipeTracker.HoverData hover) {
        RecipeDisplayEntry entry = hover.entry();
        List<ItemStack> stacks = new ArrayList<>();
        List<Ingredient> matchers = new ArrayList<>();
        if (entry != null) {
            // A missing requirements list counts as empty, so the fallback below is used.
            for (Ingredient ingredient : entry.craftingRequirements().orElse(List.of())) {
                // An empty Ingredient would add a blank stack and a matcher that accepts nothing.
                if (ingredient.isEmpty()) {
                    continue;
                }
                matchers.add(ingredient);
                // Only the first accepted item is shown, while the matcher keeps every
                // alternative. An Ingredient with no items still adds a matcher but no stack.
                ingredient.items().findFirst().ifPresent(holder -> stacks.add(new ItemStack(holder.value())));
            }
        }
        // The choice rests on stacks alone; matchers gathered without any stack are dropped in
        // favour of the fallback.
        if (!stacks.isEmpty()) {
            return new Extracted(stacks, matchers);
        }
        List<RecipeOption> options = listOptions(hover.result());
        if (options.isEmpty()) {
            return new Extracted(List.of(), List.of());
        }
        // Only the first option is used, even when several exist; the picker is not involved here.
        return new Extracted(options.get(0).ingredients(), options.get(0).matchers());
    }

    /** Hover capture runs in screens that may outlive the level, so it must not need one. */
    public static ContextMap contextOrLevel() {
        Minecraft client = Minecraft.getInstance();
        // Without a level the context is empty.
        return client.level != null ? SlotDisplayContext.fromLevel(client.level) : ContextMap.EMPTY;
    }
}
