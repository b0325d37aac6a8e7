// Stand-in for Minecraft's RecipeDisplayId: a recipe's index in the client's recipe book.
package net.minecraft.world.item.crafting.display;

public record RecipeDisplayId(int index) {}
