/*
 * Shows the recipe options for one result item, one row per option, each with its label, up to ten
 * ingredient icons and a Track button, plus a bottom button that tracks the combined option.
 * Tracking builds a TrackedRecipe from the chosen option and this screen's copy of the result
 * stack, then adds it through SearchManager. It reports added or already tracked in the overlay
 * and returns to the parent. Scrolling moves one row per wheel event and rebuilds the widgets, so
 * init can re-place the buttons for the visible slice.
 */
package com.normetor.client.gui;

import com.normetor.client.recipe.RecipeOption;
import com.normetor.client.recipe.SearchManager;
import com.normetor.client.recipe.TrackedRecipe;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Lists the recipe options for an item, one row per option. Each row's button
 * tracks that option; the bottom "Track all" button tracks the combined option.
 */
public class RecipePickerScreen extends Screen {

    private static final int PANEL_WIDTH = 384;
    private static final int ROW_HEIGHT = 40;
    private static final int BTN_H = 20;
    private static final int GAP = 6;
    private static final int PAD = 8;
    private static final int ACTION_BTN_W = 90;

    private static final int TEXT_WHITE = 0xFFFFFFFF;
    private static final int TEXT_GRAY = 0xFFCCCCCC;
    private static final int ROW_BG = 0xCC141414;

    private final @Nullable Screen parent;
    private final ItemStack result;
    private final List<RecipeOption> options;
    private final RecipeOption allOption;
    private int scroll;
    private int listTop, listLeft;

    public RecipePickerScreen(@Nullable Screen parent, ItemStack result,
                              List<RecipeOption> options, RecipeOption allOption) {
        super(Component.translatable("recipe_search_highlight.picker.title"));
        this.parent = parent;
        // Keeps its own copy of the stack and an unmodifiable copy of the list, so later changes
        // by the caller do not alter what is shown or tracked.
        this.result = result.copy();
        this.options = List.copyOf(options);
        this.allOption = allOption;
    }

    @Override
    protected void init() {
        listLeft = (this.width - PANEL_WIDTH) / 2;
        listTop = 60;

        int bottomY = this.height - 32;
        // Splits the bottom row into two equal buttons with a gap between them: (384 - 6) / 2 =
        // 189, and the second starts at 195.
        int half = (PANEL_WIDTH - GAP) / 2;
        addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.picker.track_all"),
                b -> track(allOption))
                .bounds(listLeft, bottomY, half, BTN_H).build());
        addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.menu.close"),
                b -> onClose())
                .bounds(listLeft + half + GAP, bottomY, half, BTN_H).build());

        int maxRows = visibleRows();
        // Clamps the saved offset so the last page stays full after a resize or rebuild.
        int start = Math.min(scroll, Math.max(0, options.size() - maxRows));
        scroll = start;
        int trackX = listLeft + PANEL_WIDTH - PAD - ACTION_BTN_W;
        // Centers each 20-pixel button vertically in the 40-pixel row: (40 - 20) / 2 = 10.
        int btnYOffset = (ROW_HEIGHT - BTN_H) / 2;
        for (int i = 0; i < maxRows && start + i < options.size(); i++) {
            final RecipeOption option = options.get(start + i);
            int rowY = listTop + i * ROW_HEIGHT;
            addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.picker.track"),
                    b -> track(option))
                    .bounds(trackX, rowY + btnYOffset, ACTION_BTN_W, BTN_H).build());
        }
    }

    private int visibleRows() {
        // Reserves 120 pixels for the header and bottom buttons; a height of 240 gives (240 - 120)
        // / 40 = 3 rows, and never fewer than 1.
        return Math.max(1, (this.height - 120) / ROW_HEIGHT);
    }

    private void track(RecipeOption option) {
        Minecraft mc = this.minecraft;
        // Does nothing without a client or player, since the result is reported to the player.
        if (mc == null || mc.player == null) return;
        TrackedRecipe tracked = new TrackedRecipe(option.id(), result, option.ingredients(), option.matchers());
        boolean added = SearchManager.get().addOrUpdate(tracked);
        // The added message also shows the ingredient count, while the already-tracked message
        // shows only the item name.
        if (added) {
            mc.player.sendOverlayMessage(Component.translatable("recipe_search_highlight.chat.added",
                    result.getHoverName(), option.ingredients().size()));
        } else {
            mc.player.sendOverlayMessage(Component.translatable("recipe_search_highlight.chat.already",
                    result.getHoverName()));
        }
        // Returns to the parent after either outcome.
        onClose();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int maxRows = visibleRows();
        int maxScroll = Math.max(0, options.size() - maxRows);
        if (maxScroll > 0) {
            // Moves one row per wheel event, with wheel up lowering the offset, and stays within 0
            // to maxScroll.
            scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(scrollY)));
            rebuildWidgets();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, this.title, this.width / 2, 10, TEXT_WHITE);
        // The result icon is centered by shifting 8 pixels, half the 16-pixel item size.
        graphics.item(result, this.width / 2 - 8, 26);
        graphics.itemDecorations(font, result, this.width / 2 - 8, 26);
        graphics.centeredText(font, Component.translatable("recipe_search_highlight.picker.subtitle",
                result.getHoverName(), options.size()), this.width / 2, 46, TEXT_GRAY);

        int maxRows = visibleRows();
        int start = scroll;
        // Row content stops GAP pixels before the Track button column, at listLeft + 280 with
        // these constants.
        int contentRight = listLeft + PANEL_WIDTH - PAD - ACTION_BTN_W - GAP;
        for (int i = 0; i < maxRows && start + i < options.size(); i++) {
            RecipeOption option = options.get(start + i);
            int rowY = listTop + i * ROW_HEIGHT;
            // Drawing 6 pixels short of the row height leaves a visible gap between rows.
            graphics.fill(listLeft, rowY, contentRight, rowY + ROW_HEIGHT - 6, ROW_BG);
            graphics.text(font, option.label(), listLeft + PAD, rowY + 4, TEXT_WHITE, false);
            int iconX = listLeft + PAD;
            int shown = 0;
            for (ItemStack ingredient : option.ingredients()) {
                // Stops at ten icons or when the next icon would pass contentRight - 4; at this
                // panel width the ten-icon cap is reached first (the tenth ends at listLeft +
                // 186).
                if (shown >= 10 || iconX + 16 > contentRight - 4) break;
                graphics.item(ingredient, iconX, rowY + 18);
                iconX += 18;
                shown++;
            }
        }
    }

    @Override
    public void onClose() {
        Minecraft mc = this.minecraft;
        // A null parent closes the GUI.
        if (mc != null) mc.gui.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
