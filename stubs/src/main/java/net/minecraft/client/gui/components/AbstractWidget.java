// Stand-in for Minecraft's AbstractWidget: a labelled widget that may be hovered or focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean visible = true;
    /**
     * Set only by subclasses here, while Minecraft works it out from the cursor and the widget's
     * bounds.
     */
    protected boolean hovered;
    private boolean focused;
    private Component message;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

    public boolean isHovered() {
        return hovered;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}
}
