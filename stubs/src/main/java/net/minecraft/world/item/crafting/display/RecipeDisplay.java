// Stand-in for Minecraft's RecipeDisplay: how a recipe shows its result.
package net.minecraft.world.item.crafting.display;

public record RecipeDisplay(SlotDisplay result) {}
