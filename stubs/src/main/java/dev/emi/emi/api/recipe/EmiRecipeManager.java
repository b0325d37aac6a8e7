// Stand-in for EMI's EmiRecipeManager: finds listed recipes by output.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record EmiRecipeManager(List<EmiRecipe> recipes) {
    public List<EmiRecipe> getRecipesByOutput(EmiStack output) {
        return recipes.stream().filter(recipe -> recipe.getOutputs().stream()
                .anyMatch(stack -> ItemStack.isSameItem(stack.getItemStack(), output.getItemStack()))).toList();
    }
}
