// Stand-in for Minecraft's RecipeMap: the recipes one load prepared.
package net.minecraft.world.item.crafting;

import java.util.List;

public record RecipeMap(List<RecipeHolder<?>> values) {}
