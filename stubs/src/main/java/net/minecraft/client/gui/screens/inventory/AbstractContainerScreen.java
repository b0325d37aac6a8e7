// Stand-in for Minecraft's AbstractContainerScreen: a menu's slots, and the recipe book on crafting screens.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.jspecify.annotations.Nullable;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected @Nullable Slot hoveredSlot;
    /**
     * Minecraft keeps the recipe book on its recipe book screens, not on every container screen.
     */
    public final @Nullable RecipeBookPage recipeBook;
    /** Slots that something drew over in the last frame. */
    public final List<Integer> drawnOver = new ArrayList<>();

    public AbstractContainerScreen(T menu, Component title, @Nullable RecipeBookPage recipeBook) {
        super(title);
        this.menu = menu;
        this.recipeBook = recipeBook;
    }

    public T getMenu() {
        return menu;
    }

    /**
     * A stub-only hook in which a negative index clears the hovered slot, while Minecraft finds
     * the hovered slot from the mouse.
     */
    public void hoverSlot(int index) {
        hoveredSlot = index < 0 ? null : menu.slots.get(index);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        drawnOver.clear();
        for (int i = 0; i < menu.slots.size(); i++) {
            int fills = graphics.fills;
            extractSlot(graphics, menu.slots.get(i), mouseX, mouseY);
            if (graphics.fills > fills) {
                drawnOver.add(i);
            }
        }
        if (recipeBook != null) {
            recipeBook.extractRenderState(graphics, 0, 0, mouseX, mouseY, partialTick);
            recipeBook.extractTooltip(graphics, mouseX, mouseY);
        }
    }

    protected void extractSlot(GuiGraphicsExtractor graphics, Slot slot, int mouseX, int mouseY) {
        if (slot.hasItem()) {
            graphics.item(slot.getItem(), slot.x, slot.y);
        }
    }
}
