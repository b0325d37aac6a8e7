/*
 * Checks that the add key takes stacks hovered in the EMI, REI and JEI viewers, that EMI's recipe
 * list supplies options when the game has none, and that the item search screen opened from the
 * tracked list filters, scrolls and tracks. Hovered stacks and EMI recipes are set either with
 * commands or by writing the viewers' static fields.
 */
package com.normetor.client;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import me.shedaniel.rei.api.client.REIRuntime;
import mezz.jei.common.Internal;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Adding from recipe viewers, and the item search screen. */
class SearchAndViewersTest extends GameDriver {
    @BeforeAll
    static void start() throws Exception {
        game = Main.start(true);
    }

    @Test
    void addKeyTakesTheViewersHoverEmiFirstThenReiThenJei() throws Exception {
        assertShows(run("hover jei oak_planks", "press Z"), "overlay: Tracking Oak Planks: 1 ingredients");
        assertShows(run("hover rei stick", "press Z"), "overlay: Tracking Stick: 2 ingredients");
        // With all three viewers hovering at once, EMI's Torch wins.
        Internal.hovered = stack("oak_planks");
        REIRuntime.hovered = stack("stick");
        EmiApi.hovered = stack("torch");
        assertShows(run("press Z"), "overlay: Tracking Torch: 2 ingredients");
        EmiApi.hovered = ItemStack.EMPTY;
        // With EMI empty, REI's Stick wins over JEI's planks, and since Stick was tracked above
        // nothing new is added.
        assertShows(run("press Z"), "overlay: Stick is already tracked");
    }

    @Test
    void emiListsRecipesOfItsProductionCategoriesWhenTheGameHasNone() throws Exception {
        EmiApi.RECIPES.add(recipe("emi:info", "coal"));
        EmiApi.RECIPES.add(recipe("minecraft:crafting", "coal"));
        EmiApi.RECIPES.add(recipe("minecraft:smelting", "diamond"));
        // Diamond has no game recipe, so EMI's list is used; only the crafting entry becomes an
        // option, and the info entry and the smelting entry, whose input is diamond itself, are
        // left out.
        assertShows(run("hover emi diamond", "press Z"), "overlay: Tracking Diamond: 1 ingredients");
        EmiApi.RECIPES.add(recipe("minecraft:stonecutting", "stone"));
        // A second usable entry gives two options, so the picker opens, listing the options in the
        // order they were added, with ids prefixed emi:.
        assertShows(run("hover emi diamond", "press Z"), "screen: Choose a Recipe", "Diamond has 2 recipes",
                "| Recipe 1: emi:minecraft:crafting/diamond_from_coal", "| Recipe 2: emi:minecraft:stonecutting/diamond_from_stone");
    }

    @Test
    void searchListsCraftableItemsByNameAndTracksThem() throws Exception {
        assertShows(run("press RIGHT_SHIFT", "click Search"), "| Type to search craftable items");
        assertShows(run("type zzz"), "| No craftable item matches");
        // Matching ignores case, and Raw Iron is left out although its name contains iron.
        String iron = run("type IRON");
        assertShows(iron, "| Iron Block\n  | Iron Ingot\n  | Iron Nugget\n", "[Track] [Track] [Track]");
        assertHides(iron, "Raw Iron");
        assertShows(run("type stone"), "| Stone\n  | Stone Bricks\n");
        assertShows(run("type i"), "| Iron Nugget\n  | Chest\n");
        // A one-letter query matches more rows than fit, so scrolling brings later rows in and
        // pushes the first ones out.
        String scrolled = run("scroll down");
        assertShows(scrolled, "| Netherite Sword\n");
        assertHides(scrolled, "| Iron Block\n");
        // Stone Bricks has two recipes, so Track opens the picker.
        assertShows(run("type stone bricks", "click Track"), "screen: Choose a Recipe", "Stone Bricks has 2 recipes");
        // Stone has one recipe, so Track adds it directly and goes back to the tracked list.
        assertShows(run("click Close", "click Search", "type stone", "click Track"),
                "screen: Tracked Recipes", "overlay: Tracking Stone: 1 ingredients");
    }

    private static ItemStack stack(String id) {
        return new ItemStack(Items.byId(id));
    }

    private static EmiRecipe recipe(String category, String input) {
        Identifier id = Identifier.parse(category);
        // For example, minecraft:crafting with coal gives the id
        // minecraft:crafting/diamond_from_coal: the category's namespace, then its path followed
        // by /diamond_from_ and the input.
        return new EmiRecipe(new EmiRecipeCategory(id), Identifier.fromNamespaceAndPath(id.namespace(),
                id.getPath() + "/diamond_from_" + input), List.of(EmiStack.of(stack(input))),
                List.of(EmiStack.of(stack("diamond"))));
    }
}
