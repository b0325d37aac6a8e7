// Stand-in for EMI's EmiApi: the stack under the cursor in EMI's panels, and its recipes.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeManager;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class EmiApi {
    /** Empty until the player hovers an entry in EMI. */
    public static ItemStack hovered = ItemStack.EMPTY;
    /** What EMI lists: the game's loaded recipes, and any that a plugin adds. */
    public static final List<EmiRecipe> RECIPES = new ArrayList<>();

    private EmiApi() {}

    /**
     * includeStandard is ignored here, unlike EMI.
     */
    public static EmiStackInteraction getHoveredStack(boolean includeStandard) {
        return new EmiStackInteraction(EmiStack.of(hovered));
    }

    public static EmiRecipeManager getRecipeManager() {
        return new EmiRecipeManager(RECIPES);
    }
}
