// Stand-in for Minecraft's GuiGraphicsExtractor: keeps what one frame drew, for the start to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    public int fills;
    public String tooltip;

    public void centeredText(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(text.getString());
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills++;
    }

    public void item(ItemStack stack, int x, int y) {
        items.add(stack);
    }

    /**
     * Draws nothing in this stub, while Minecraft draws the stack count and durability bar here.
     */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {}

    public void setTooltipForNextFrame(Font font, ItemStack stack, int mouseX, int mouseY) {
        tooltip = stack.getHoverName().getString();
    }
}
