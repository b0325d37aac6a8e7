// Stand-in for EMI's EmiRecipe: a listed recipe's category, id, inputs and outputs.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.minecraft.resources.Identifier;

public record EmiRecipe(EmiRecipeCategory getCategory, Identifier getId, List<EmiIngredient> getInputs,
                        List<EmiStack> getOutputs) {}
