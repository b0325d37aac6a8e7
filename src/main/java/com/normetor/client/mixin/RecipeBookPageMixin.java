/*
 * Feeds the recipe-book page's hovered button into HoveredRecipeTracker twice per frame: after the
 * page extracts its render state, and again before it extracts its tooltip. Both hooks read the
 * button through RecipeBookPageAccessor. Each capture restarts the tracker's keep window, so the
 * tracked recipe stays current while the pointer rests on a button.
 */
package com.normetor.client.mixin;

import com.normetor.client.recipe.HoveredRecipeTracker;
import com.normetor.client.recipe.RecipeIngredientExtractor;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures the concrete {@link net.minecraft.world.item.crafting.display.RecipeDisplayId} hovered
 * in the vanilla recipe book, including cycled crafting variants.
 */
@Mixin(RecipeBookPage.class)
public class RecipeBookPageMixin {

    /**
     * Runs at TAIL so the page has already updated its hovered button for this frame.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void recipeSearch$captureHover(GuiGraphicsExtractor graphics, int xo, int yo, int mouseX,
            int mouseY, float partialTick, CallbackInfo ci) {
        // The cast works because the accessor mixin adds RecipeBookPageAccessor to RecipeBookPage
        // at runtime.
        RecipeButton hovered = ((RecipeBookPageAccessor) this).getHoveredButton();
        // Hidden buttons are skipped, so a leftover hover reference cannot replace the tracked
        // recipe.
        if (hovered != null && hovered.visible) {
            HoveredRecipeTracker.setFromButton(hovered, RecipeIngredientExtractor.contextOrLevel());
        }
    }

    /**
     * Runs at HEAD of tooltip extraction so the tracked recipe matches the tooltip about to be
     * drawn.
     */
    @Inject(method = "extractTooltip", at = @At("HEAD"))
    private void recipeSearch$keepHoverForTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
            CallbackInfo ci) {
        RecipeButton hovered = ((RecipeBookPageAccessor) this).getHoveredButton();
        if (hovered != null && hovered.visible) {
            HoveredRecipeTracker.setFromButton(hovered, RecipeIngredientExtractor.contextOrLevel());
        }
    }
}
