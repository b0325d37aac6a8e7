// Stand-in for Minecraft's RecipeButton: a recipe book button showing a collection's first recipe.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class RecipeButton extends AbstractWidget {
    private final RecipeCollection collection;

    public RecipeButton(RecipeCollection collection) {
        super(collection.getRecipes().get(0).resultItems(ContextMap.EMPTY).get(0).getHoverName());
        this.collection = collection;
    }

    void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.item(getDisplayStack(), 0, 0);
    }

    public RecipeCollection getCollection() {
        return collection;
    }

    /**
     * Always the first recipe here, while Minecraft's button cycles through a collection's recipes
     * over time.
     */
    public RecipeDisplayId getCurrentRecipe() {
        return collection.getRecipes().get(0).id();
    }

    public ItemStack getDisplayStack() {
        return collection.getRecipes().get(0).resultItems(ContextMap.EMPTY).get(0);
    }
}
