// Stand-in for Minecraft's RecipeBookPage: the recipe book's buttons; one may be under the cursor.
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.jspecify.annotations.Nullable;

public class RecipeBookPage {
    public final List<RecipeButton> buttons;
    private @Nullable RecipeButton hoveredButton;

    public RecipeBookPage(List<RecipeCollection> collections) {
        buttons = collections.stream().map(RecipeButton::new).toList();
    }

    /** Puts the cursor over button INDEX, or over none when it is negative. */
    public void hover(int index) {
        // Hover comes from this call in this stub, never from the mouse as in Minecraft.
        hoveredButton = index < 0 ? null : buttons.get(index);
        buttons.forEach(button -> button.setHovered(button == hoveredButton));
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int xo, int yo, int mouseX, int mouseY,
            float partialTick) {
        for (RecipeButton button : buttons) {
            button.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (hoveredButton != null) {
            graphics.tooltip = hoveredButton.getDisplayStack().getHoverName().getString();
        }
    }
}
