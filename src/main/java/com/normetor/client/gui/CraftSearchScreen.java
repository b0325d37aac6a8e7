/*
 * Lets the player filter items by name and start tracking a recipe for one of them. Each keystroke
 * stores the query, resets scrolling, reloads up to MAX_RESULTS matches from ItemNameSearch and
 * rebuilds the widgets, so init re-adds one Track button per visible row. Rendering then draws the
 * rows behind those buttons, using the same scroll offset and row geometry. Tracking asks
 * RecipeIngredientExtractor for the item's options: with none a message is shown, with one the
 * recipe is added through SearchManager and the tracked list opens, and with several a
 * RecipePickerScreen opens.
 */
package com.normetor.client.gui;

import com.normetor.client.recipe.ItemNameSearch;
import com.normetor.client.recipe.RecipeIngredientExtractor;
import com.normetor.client.recipe.RecipeOption;
import com.normetor.client.recipe.SearchManager;
import com.normetor.client.recipe.TrackedRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Search screen: type an item name to list matching items, then track a
 * recipe for one of them.
 */
public class CraftSearchScreen extends Screen {

    private static final int PANEL_WIDTH = 384;
    private static final int ROW_HEIGHT = 28;
    private static final int BTN_H = 20;
    private static final int GAP = 6;
    private static final int PAD = 8;
    private static final int ACTION_BTN_W = 90;

    private static final int TEXT_WHITE = 0xFFFFFFFF;
    private static final int TEXT_GRAY = 0xFFCCCCCC;
    private static final int ROW_BG = 0xCC141414;
    private static final int MAX_RESULTS = 80;

    /**
     * Screen shown again on close; when it is a TrackedRecipesScreen, tracking returns to it
     * instead of creating a new one.
     */
    private final @Nullable Screen parent;
    private final List<ItemStack> results = new ArrayList<>();

    /**
     * Recreated on every init, so the typed text survives rebuilds only through lastQuery.
     */
    private EditBox searchBox;
    /**
     * Index of the first result row shown; init clamps it before rendering uses it.
     */
    private int scroll;
    private int listTop, listLeft;
    private String lastQuery = "";

    public CraftSearchScreen(@Nullable Screen parent) {
        super(Component.translatable("recipe_search_highlight.search.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Runs on every init, including each rebuild triggered by typing or scrolling.
        ItemNameSearch.invalidateCache();
        listLeft = (this.width - PANEL_WIDTH) / 2;
        listTop = 68;

        searchBox = new EditBox(font, listLeft, 36, PANEL_WIDTH, BTN_H,
                Component.translatable("recipe_search_highlight.search.hint"));
        searchBox.setMaxLength(64);
        // The saved text is restored before the responder is attached, so restoring it does not
        // call onQueryChanged, which would rebuild widgets from inside init.
        searchBox.setValue(lastQuery);
        searchBox.setResponder(this::onQueryChanged);
        searchBox.setHint(Component.translatable("recipe_search_highlight.search.hint"));
        addRenderableWidget(searchBox);
        setInitialFocus(searchBox);

        int bottomY = this.height - 32;
        addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.menu.close"),
                b -> onClose()).bounds(listLeft, bottomY, PANEL_WIDTH, BTN_H).build());

        // Reloads results here because the text box value was restored without triggering the
        // responder.
        refreshResults(searchBox.getValue());
        addResultButtons();
    }

    private void onQueryChanged(String value) {
        lastQuery = value;
        // A new query starts at the top, so an old offset cannot point past a shorter result list.
        scroll = 0;
        refreshResults(value);
        // Recreates every widget through init, which places Track buttons for the new results.
        rebuildWidgets();
    }

    private void refreshResults(String query) {
        results.clear();
        results.addAll(ItemNameSearch.search(query, MAX_RESULTS));
    }

    private int visibleRows() {
        // The 130 pixels cover the title, search box and bottom button; for example, a height of
        // 300 gives (300 - 130) / 28 = 6 rows, and never fewer than 1.
        return Math.max(1, (this.height - 130) / ROW_HEIGHT);
    }

    private void addResultButtons() {
        int maxRows = visibleRows();
        // Clamps scroll so the last page stays full; for example, with 10 results and 6 rows an
        // offset of 7 becomes 4.
        int start = Math.min(scroll, Math.max(0, results.size() - maxRows));
        scroll = start;

        int trackX = listLeft + PANEL_WIDTH - PAD - ACTION_BTN_W;
        int btnYOffset = 4;

        // Buttons are placed only for visible rows, matching the rows drawn in extractRenderState.
        for (int i = 0; i < maxRows && start + i < results.size(); i++) {
            // A final copy is captured so each button's lambda tracks its own row's item.
            final ItemStack stack = results.get(start + i);
            int rowY = listTop + i * ROW_HEIGHT;
            addRenderableWidget(Button.builder(Component.translatable("recipe_search_highlight.search.track"),
                    b -> trackItem(stack))
                    .bounds(trackX, rowY + btnYOffset, ACTION_BTN_W, BTN_H).build());
        }
    }

    private void trackItem(ItemStack stack) {
        Minecraft mc = this.minecraft;
        // Stops when there is no client or player to message, or when the stack is empty.
        if (mc == null || mc.player == null || stack.isEmpty()) return;

        List<RecipeOption> options = RecipeIngredientExtractor.listOptions(stack);
        if (options.isEmpty()) {
            mc.player.sendOverlayMessage(Component.translatable("recipe_search_highlight.chat.none"));
            return;
        }
        if (options.size() == 1) {
            RecipeOption only = options.get(0);
            TrackedRecipe tracked = new TrackedRecipe(only.id(), stack, only.ingredients(), only.matchers());
            boolean added = SearchManager.get().addOrUpdate(tracked);
            mc.player.sendOverlayMessage(Component.translatable(
                    added ? "recipe_search_highlight.chat.added" : "recipe_search_highlight.chat.already",
                    stack.getHoverName(), only.ingredients().size()));
            // Reuses the parent tracked list when there is one, so closing that list still goes
            // back to its own parent.
            mc.gui.setScreen(parent instanceof TrackedRecipesScreen
                    ? parent
                    : new TrackedRecipesScreen(parent));
            return;
        }

        // The combined option is built from every single option and becomes the picker's Track all
        // choice.
        RecipeOption all = RecipeIngredientExtractor.allOption(stack, options);
        Screen pickerParent = parent instanceof TrackedRecipesScreen
                ? parent
                : new TrackedRecipesScreen(parent);
        mc.gui.setScreen(new RecipePickerScreen(pickerParent, stack, options, all));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int maxRows = visibleRows();
        int maxScroll = Math.max(0, results.size() - maxRows);
        if (maxScroll > 0) {
            // Moves one row per wheel event whatever the delta; a positive scrollY (wheel up)
            // lowers the offset, and the result stays within 0 to maxScroll.
            scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(scrollY)));
            // Rebuilds so the Track buttons follow the new offset.
            rebuildWidgets();
            return true;
        }
        // When every result fits on screen, the event goes to the default handling.
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, this.title, this.width / 2, 14, TEXT_WHITE);

        // A blank query shows the typing hint instead of any rows.
        if (lastQuery.isBlank()) {
            graphics.centeredText(font, Component.translatable("recipe_search_highlight.search.type_hint"),
                    this.width / 2, listTop + 24, TEXT_GRAY);
            return;
        }
        if (results.isEmpty()) {
            graphics.centeredText(font, Component.translatable("recipe_search_highlight.search.empty"),
                    this.width / 2, listTop + 24, TEXT_GRAY);
            return;
        }

        int maxRows = visibleRows();
        int start = scroll;
        // Row backgrounds stop GAP pixels before the Track button column.
        int contentRight = listLeft + PANEL_WIDTH - PAD - ACTION_BTN_W - GAP;

        ItemStack hoveredItem = ItemStack.EMPTY;
        for (int i = 0; i < maxRows && start + i < results.size(); i++) {
            ItemStack stack = results.get(start + i);
            int rowY = listTop + i * ROW_HEIGHT;

            graphics.fill(listLeft, rowY, contentRight, rowY + ROW_HEIGHT - 2, ROW_BG);
            graphics.item(stack, listLeft + PAD, rowY + 5);
            graphics.itemDecorations(font, stack, listLeft + PAD, rowY + 5);
            graphics.text(font, stack.getHoverName(), listLeft + PAD + 22, rowY + 9, TEXT_WHITE, false);

            // The hit box matches the 16 by 16 item icon drawn at rowY + 5.
            if (mouseX >= listLeft + PAD && mouseX < listLeft + PAD + 16
                    && mouseY >= rowY + 5 && mouseY < rowY + 21) {
                hoveredItem = stack;
            }
        }

        // The tooltip is set once, after the loop, for the last row whose icon is under the mouse.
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
        // Keeps the game running while this screen is open.
        return false;
    }
}
