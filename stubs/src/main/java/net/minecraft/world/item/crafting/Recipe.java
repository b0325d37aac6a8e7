// Stand-in for Minecraft's Recipe: type, ingredients and result of one recipe file.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public final class Recipe<T> {
    private final RecipeType<?> type;
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public Recipe(RecipeType<?> type, List<Ingredient> ingredients, ItemStack result) {
        this.type = type;
        this.ingredients = ingredients;
        this.result = result;
    }

    public RecipeType<?> getType() {
        return type;
    }

    /**
     * Only the result is shown, while Minecraft's displays also hold the ingredients and the
     * station.
     */
    public List<RecipeDisplay> display() {
        return List.of(new RecipeDisplay(new SlotDisplay(result)));
    }

    public PlacementInfo placementInfo() {
        return new PlacementInfo(ingredients);
    }
}
