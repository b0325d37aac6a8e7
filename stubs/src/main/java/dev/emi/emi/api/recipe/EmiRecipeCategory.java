// Stand-in for EMI's EmiRecipeCategory: a kind of recipe, by id.
package dev.emi.emi.api.recipe;

import net.minecraft.resources.Identifier;

public record EmiRecipeCategory(Identifier getId) {}
