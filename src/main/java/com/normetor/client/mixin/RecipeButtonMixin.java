/*
 * Records a recipe button in HoveredRecipeTracker whenever that button finishes extracting its
 * render state while visible and under the pointer.
 */
package com.normetor.client.mixin;

import com.normetor.client.recipe.HoveredRecipeTracker;
import com.normetor.client.recipe.RecipeIngredientExtractor;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures the hovered recipe book button each render frame.
 */
@Mixin(RecipeButton.class)
public class RecipeButtonMixin {

    /**
     * TAIL injection: the button's hover state for this frame is already set when this runs.
     */
    @Inject(method = "extractWidgetRenderState", at = @At("TAIL"))
    private void recipeSearch$captureHoveredButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
            float partialTick, CallbackInfo ci) {
        // The double cast is needed because this mixin class is not a RecipeButton at compile
        // time; at runtime the method lives inside RecipeButton.
        RecipeButton self = (RecipeButton) (Object) this;
        if (!self.visible || !self.isHovered()) {
            return;
        }
        // Exceptions are swallowed so a failed capture cannot break rendering of the button.
        try {
            HoveredRecipeTracker.setFromButton(self, RecipeIngredientExtractor.contextOrLevel());
        } catch (Exception ignored) {
            // Hover capture is best-effort; failures leave the previous hover in place.
        }
    }
}
