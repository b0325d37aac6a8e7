/*
 * Main panel that lists tracked recipes and controls them. Each init copies
 * SearchManager.get().all() into view, then places one enabled/disabled toggle and one remove
 * button per visible row, a top button that opens CraftSearchScreen with this screen as parent,
 * and pause all, clear all and close buttons along the bottom. Actions that change the set of
 * tracked recipes call rebuildWidgets, so init reloads the snapshot. The toggle only relabels its
 * own button. Rendering walks the same view and scroll offset to draw each row's result item,
 * name, ingredient count (colored by enabled state) and ingredient icons, plus one tooltip for the
 * hovered icon.
 */
package com.normetor.client.gui;

import com.normetor.client.KeybindTexts;
import com.normetor.client.RecipeSearchHighlightClient;
import com.normetor.client.recipe.SearchManager;
import com.normetor.client.recipe.TrackedRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Main panel. Lists tracked recipes with toggle and remove buttons, plus a
 * button that opens the search screen.
 */
public class TrackedRecipesScreen extends Screen {

    private static final int PANEL_WIDTH = 384;
    private static final int ROW_HEIGHT = 52;
    private static final int BTN_H = 20;
    private static final int GAP = 6;
    private static final int PAD = 8;
    private static final int ACTION_BTN_W = 74;

    private static final int TEXT_WHITE = 0xFFFFFFFF;
    private static final int TEXT_GRAY = 0xFFCCCCCC;
    private static final int TEXT_GREEN = 0xFF7CFF9A;
    private static final int TEXT_ORANGE = 0xFFFFAA66;
    private static final int ROW_BG = 0xCC141414;

    private final @Nullable Screen parent;
    /**
     * Snapshot of tracked recipes taken in init; rendering and row buttons index into it, so it
     * must only change through refreshView.
     */
    private final List<TrackedRecipe> view = new ArrayList<>();
    private int scroll;
    private int listTop, listLeft;

    public TrackedRecipesScreen(@Nullable Screen parent) {
        super(Component.translatable("recipe_search_highlight.menu.title"));
        this.parent = parent;
    }

    /**
     * Exposes the screen this panel returns to on close.
     */
    public @Nullable Screen getParent() {
        return parent;
    }

    @Override
    protected void init() {
        // Reloads before any row buttons are built, so the buttons and the later rendering share
        // the same list.
        refreshView();
        listLeft = (this.width - PANEL_WIDTH) / 2;
        listTop = 52;

        int topY = 24;
        addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.menu.search"), b -> {
            Minecraft mc = this.minecraft;
            if (mc != null) mc.gui.setScreen(new CraftSearchScreen(this));
        }).bounds(listLeft, topY, PANEL_WIDTH, BTN_H).build());

        int bottomY = this.height - 32;
        // Three equal buttons with two gaps: (384 - 12) / 3 = 124 wide, starting at offsets 0, 130
        // and 260.
        int bottomBtnW = (PANEL_WIDTH - GAP * 2) / 3;
        int x0 = listLeft;
        int x1 = listLeft + bottomBtnW + GAP;
        int x2 = listLeft + (bottomBtnW + GAP) * 2;
        addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.menu.pause_all"), b -> {
            SearchManager.get().togglePauseAll();
            // Rebuilds so every row's status button is recreated with a label read from the
            // current state.
            rebuildWidgets();
        }).bounds(x0, bottomY, bottomBtnW, BTN_H).build());
        addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.menu.clear_all"), b -> {
            SearchManager.get().clear();
            // Rebuilds so view is reloaded and the emptied list's buttons disappear.
            rebuildWidgets();
        }).bounds(x1, bottomY, bottomBtnW, BTN_H).build());
        addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.menu.close"), b -> onClose())
                .bounds(x2, bottomY, bottomBtnW, BTN_H).build());

        int maxRows = visibleRows();
        // Clamps scroll so removing rows cannot leave the offset past the last full page.
        int start = Math.min(scroll, Math.max(0, view.size() - maxRows));
        scroll = start;
        int actionsRight = listLeft + PANEL_WIDTH - PAD;
        // Remove sits at listLeft + 302 and the toggle at listLeft + 222, each 74 wide with a
        // 6-pixel gap between them.
        int removeX = actionsRight - ACTION_BTN_W;
        int statusX = removeX - GAP - ACTION_BTN_W;
        // Centers the buttons vertically in the 52-pixel row: (52 - 20) / 2 = 16.
        int btnYOffset = (ROW_HEIGHT - BTN_H) / 2;
        for (int i = 0; i < maxRows && start + i < view.size(); i++) {
            final TrackedRecipe recipe = view.get(start + i);
            int rowY = listTop + i * ROW_HEIGHT;
            int btnY = rowY + btnYOffset;
            addRenderableWidget(Button.builder(statusLabel(recipe), b -> {
                recipe.toggleEnabled();
                // Updates only this button's label in place, because the row itself stays where it
                // is.
                b.setMessage(statusLabel(recipe));
            }).bounds(statusX, btnY, ACTION_BTN_W, BTN_H).build());
            addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.menu.remove"), b -> {
                SearchManager.get().remove(recipe.id());
                // Rebuilds so view is reloaded and the rows below move up.
                rebuildWidgets();
            }).bounds(removeX, btnY, ACTION_BTN_W, BTN_H).build());
        }
    }

    private int visibleRows() {
        // Reserves 120 pixels for the header and bottom buttons; a height of 300 gives (300 - 120)
        // / 52 = 3 rows, and never fewer than 1.
        return Math.max(1, (this.height - 120) / ROW_HEIGHT);
    }

    private static Component statusLabel(TrackedRecipe recipe) {
        return recipe.enabled()
                ? Component.translatable("recipe_search_highlight.menu.enabled")
                : Component.translatable("recipe_search_highlight.menu.disabled");
    }

    private void refreshView() {
        view.clear();
        view.addAll(SearchManager.get().all());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int maxRows = visibleRows();
        int maxScroll = Math.max(0, view.size() - maxRows);
        if (maxScroll > 0) {
            scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(scrollY)));
            rebuildWidgets();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, this.title, this.width / 2, 8, TEXT_WHITE);

        if (view.isEmpty()) {
            // The empty-list message gets the addRecipeKey binding, formatted by KeybindTexts.of,
            // as its argument.
            graphics.centeredText(font, Component.translatable("recipe_search_highlight.menu.empty",
                    KeybindTexts.of(RecipeSearchHighlightClient.addRecipeKey)),
                    this.width / 2, listTop + 36, TEXT_GRAY);
            return;
        }

        int maxRows = visibleRows();
        int start = scroll;
        // Row content ends GAP before the toggle button, at listLeft + 216 with these constants.
        int contentRight = listLeft + PANEL_WIDTH - PAD - ACTION_BTN_W * 2 - GAP - GAP;

        ItemStack hoveredItem = ItemStack.EMPTY;
        for (int i = 0; i < maxRows && start + i < view.size(); i++) {
            TrackedRecipe recipe = view.get(start + i);
            int rowY = listTop + i * ROW_HEIGHT;

            graphics.fill(listLeft, rowY, contentRight, rowY + ROW_HEIGHT - 6, ROW_BG);

            ItemStack result = recipe.result();
            graphics.item(result, listLeft + PAD, rowY + 8);
            graphics.itemDecorations(font, result, listLeft + PAD, rowY + 8);

            // The hit box matches the 16 by 16 result icon drawn at rowY + 8.
            if (mouseX >= listLeft + PAD && mouseX < listLeft + PAD + 16
                    && mouseY >= rowY + 8 && mouseY < rowY + 8 + 16) {
                hoveredItem = result;
            }

            graphics.text(font, result.getHoverName(), listLeft + PAD + 22, rowY + 6, TEXT_WHITE, false);

            // Green marks an enabled recipe and orange a disabled one.
            int infoColor = recipe.enabled() ? TEXT_GREEN : TEXT_ORANGE;
            graphics.text(font, Component.translatable("recipe_search_highlight.menu.ingredients", recipe.ingredients().size()),
                    listLeft + PAD + 22, rowY + 17, infoColor, false);

            int iconX = listLeft + PAD + 22;
            int iconY = rowY + 30;
            int shown = 0;
            for (ItemStack ingredient : recipe.ingredients()) {
                // A "+" replaces the first icon that does not fit. Icons start at listLeft + 30
                // and step 18, so the tenth ends at listLeft + 208 and an eleventh would pass the
                // listLeft + 212 limit; at this width that limit is hit before the twelve-icon
                // cap.
                if (iconX + 16 > contentRight - 4) {
                    graphics.text(font, Component.literal("+"), iconX, iconY + 4, TEXT_GRAY, false);
                    break;
                }
                if (shown >= 12) {
                    graphics.text(font, Component.literal("+"), iconX, iconY + 4, TEXT_GRAY, false);
                    break;
                }
                graphics.item(ingredient, iconX, iconY);
                // An ingredient under the mouse overrides a result icon hovered earlier in the
                // loop; the last match wins.
                if (mouseX >= iconX && mouseX < iconX + 16 && mouseY >= iconY && mouseY < iconY + 16) {
                    hoveredItem = ingredient;
                }
                iconX += 18;
                shown++;
            }
        }

        if (!hoveredItem.isEmpty()) {
            graphics.setTooltipForNextFrame(font, hoveredItem, mouseX, mouseY);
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
        // Keeps the game running while the panel is open.
        return false;
    }
}
