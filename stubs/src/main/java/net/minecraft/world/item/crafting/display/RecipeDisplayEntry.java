// Stand-in for Minecraft's RecipeDisplayEntry: one recipe of the client's recipe book.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record RecipeDisplayEntry(RecipeDisplayId id, RecipeDisplay display,
                                 Optional<List<Ingredient>> craftingRequirements) {
    public List<ItemStack> resultItems(ContextMap context) {
        return display.result().resolveForStacks(context);
    }
}
