// Stand-in for Minecraft's PlacementInfo: the ingredients a recipe places, one per filled slot.
package net.minecraft.world.item.crafting;

import java.util.List;

public record PlacementInfo(List<Ingredient> ingredients) {
    public boolean isImpossibleToPlace() {
        return ingredients.isEmpty() || ingredients.stream().anyMatch(Ingredient::isEmpty);
    }
}
