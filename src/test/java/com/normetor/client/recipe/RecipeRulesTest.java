/*
 * Calls the recipe classes directly instead of through commands; the game is still started for its
 * items and recipes. It checks SearchManager's order, replacement by id and enabled filtering, the
 * option lists and the combined option, extraction from a hovered recipe with its fallback, and
 * the search exclusions.
 */
package com.normetor.client.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normetor.client.GameDriver;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.main.Main;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.item.crafting.display.SlotDisplay;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: tracking, pausing, matching, recipe options and search exclusions. */
class RecipeRulesTest extends GameDriver {
    private static final Item COAL = Items.byId("coal");
    private static final Item CHARCOAL = Items.byId("charcoal");
    private static final Item STICK = Items.byId("stick");

    @BeforeAll
    static void start() throws Exception {
        game = Main.start(true);
    }

    @Test
    void trackingKeepsOrderReplacesByIdAndMatchesOnlyEnabledEntries() {
        SearchManager manager = SearchManager.get();
        assertTrue(manager.addOrUpdate(tracked("torch", Ingredient.of(COAL, CHARCOAL))));
        assertTrue(manager.addOrUpdate(tracked("stick", Ingredient.of(STICK))));
        // Re-adding torch returns false and swaps in a matcher for coal only, which is why
        // charcoal is missing from the active items below.
        assertFalse(manager.addOrUpdate(tracked("torch", Ingredient.of(COAL))));
        // The replaced entry keeps its first place.
        assertEquals(List.of("torch", "stick"), manager.all().stream().map(TrackedRecipe::id).toList());
        assertEquals(Set.of(COAL, STICK), manager.activeItems());

        manager.all().get(1).toggleEnabled();
        // Stick, the second entry, is now disabled, so sticks stop matching while coal still
        // matches through torch.
        assertFalse(manager.matchesStack(new ItemStack(STICK)));
        assertTrue(manager.matchesStack(new ItemStack(COAL)));
        assertFalse(manager.matchesStack(ItemStack.EMPTY));
        assertEquals(1, manager.enabledCount());

        // Torch is still enabled, so this pauses everything and returns false; the next call
        // resumes both and returns true.
        assertFalse(manager.togglePauseAll());
        assertFalse(manager.isSearching());
        assertTrue(manager.hasTracked());
        assertTrue(manager.togglePauseAll());
        assertEquals(2, manager.enabledCount());

        manager.remove("torch");
        assertEquals(1, manager.totalCount());
        manager.clear();
        assertTrue(manager.isEmpty());
    }

    @Test
    void optionsSkipRecyclingAndTheCombinedOptionListsEachItemOnce() {
        // Only the string recipe is listed for white wool.
        assertEquals(List.of("recipe:minecraft:white_wool_from_string"),
                RecipeIngredientExtractor.listOptions(stack("white_wool")).stream().map(RecipeOption::id).toList());
        List<RecipeOption> options = RecipeIngredientExtractor.listOptions(stack("cooked_beef"));
        assertEquals(3, options.size());
        RecipeOption all = RecipeIngredientExtractor.allOption(stack("cooked_beef"), options);
        assertEquals("all:minecraft:cooked_beef", all.id());
        // The three cooked beef recipes all use beef, so the combined option shows it once but
        // keeps all three matchers.
        assertEquals(List.of(Items.byId("beef")), all.ingredients().stream().map(ItemStack::getItem).toList());
        assertEquals(3, all.matchers().size());
        // Diamond has no game recipe and no viewer recipe, so there are no options.
        assertTrue(RecipeIngredientExtractor.listOptions(stack("diamond")).isEmpty());
    }

    @Test
    void hoveredRecipeGivesItsRequirementsOrFallsBackToTheFirstOption() {
        RecipeDisplayEntry entry = new RecipeDisplayEntry(new RecipeDisplayId(0),
                new RecipeDisplay(new SlotDisplay(stack("torch"))),
                Optional.of(List.of(Ingredient.of(CHARCOAL, COAL), Ingredient.of(STICK))));
        RecipeIngredientExtractor.Extracted exact = RecipeIngredientExtractor.extractFull(hover(entry, "torch"));
        // The shown stack is the first item of each requirement, charcoal, yet the matcher still
        // accepts coal.
        assertEquals(List.of(CHARCOAL, STICK), exact.stacks().stream().map(ItemStack::getItem).toList());
        assertTrue(exact.matchers().get(0).test(new ItemStack(COAL)));

        RecipeIngredientExtractor.Extracted fallback = RecipeIngredientExtractor.extractFull(hover(null, "stick"));
        // With no entry, stick's first option is used, and it has two oak plank stacks.
        assertEquals(List.of(Items.byId("oak_planks"), Items.byId("oak_planks")),
                fallback.stacks().stream().map(ItemStack::getItem).toList());
        // With no entry and no options, the lists are empty instead of an error.
        assertTrue(RecipeIngredientExtractor.extractFull(hover(null, "diamond")).stacks().isEmpty());
    }

    @Test
    void searchHidesOperatorItemsSpawnEggsAndCreativeTabMembers() {
        assertTrue(ItemNameSearch.isExcludedFromSearch(Items.BEDROCK));
        assertTrue(ItemNameSearch.isExcludedFromSearch(Items.byId("zombie_spawn_egg")));
        assertTrue(ItemNameSearch.isExcludedFromSearch(Items.byId("test_block")));
        // Stick is an ordinary crafted item, so it stays searchable.
        assertFalse(ItemNameSearch.isExcludedFromSearch(STICK));
    }

    private static ItemStack stack(String id) {
        return new ItemStack(Items.byId(id));
    }

    private static TrackedRecipe tracked(String id, Ingredient matcher) {
        // Result and ingredients are left empty because SearchManager matches only on matchers and
        // the enabled flag.
        return new TrackedRecipe(id, ItemStack.EMPTY, List.of(), List.of(matcher));
    }

    private static HoveredRecipeTracker.HoverData hover(RecipeDisplayEntry entry, String result) {
        // extractFull reads only the entry and the result, so the other arguments do not affect
        // these tests.
        return new HoveredRecipeTracker.HoverData("0:" + result, null, entry, stack(result), ContextMap.EMPTY);
    }
}
