/*
 * Mixin accessor that lets other code cast a RecipeBookPage to this interface and read which
 * recipe button the mouse is over, or null.
 */
package com.normetor.client.mixin;

import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the page's currently hovered {@link RecipeButton}. */
@Mixin(RecipeBookPage.class)
public interface RecipeBookPageAccessor {

    @Accessor("hoveredButton")
    @Nullable
    RecipeButton getHoveredButton();
}
