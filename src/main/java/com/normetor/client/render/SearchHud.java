package com.normetor.client.render;

import com.normetor.client.KeybindTexts;
import com.normetor.client.RecipeSearchHighlightClient;
import com.normetor.client.recipe.HoverResolver;
import com.normetor.client.recipe.SearchManager;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class SearchHud {
    private static final int TEXT_WHITE = 0xFFFFFFFF;
    private static final int TEXT_CYAN = 0xFFA0E7FF;
    private static final int TEXT_GRAY = 0xFFAAAAAA;
    private static final int TEXT_ORANGE = 0xFFFFAA66;

    private SearchHud() {
    }

    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) {
            return;
        }

        Font font = client.font;
        int y = 8;

        // The hint requires both a hoverable target and a non-null add key. When it is shown, the
        // status lines move down from y 8 to y 20.
        if (HoverResolver.hasHoverable(client) && RecipeSearchHighlightClient.addRecipeKey != null) {
            Component hint = Component.translatable(
                    "recipe_search_highlight.hint.add",
                    KeybindTexts.of(RecipeSearchHighlightClient.addRecipeKey));
            graphics.text(font, hint, 8, y, TEXT_WHITE, true);
            y += 12;
        }

        SearchManager manager = SearchManager.get();
        // The active and paused branches exclude each other. When searching, the paused line never
        // appears, even if items are tracked.
        if (manager.isSearching()) {
            Component active = Component.translatable(
                    "recipe_search_highlight.hud.active",
                    manager.activeItems().size(),
                    manager.enabledCount());
            graphics.text(font, active, 8, y, TEXT_CYAN, true);
            y += 12;
            // The cache hint is the last line drawn, so y is not advanced after it.
            graphics.text(font, Component.translatable("recipe_search_highlight.hud.cache_hint"), 8, y, TEXT_GRAY, true);
        } else if (manager.hasTracked() && RecipeSearchHighlightClient.pauseAllKey != null) {
            graphics.text(
                    font,
                    Component.translatable(
                            "recipe_search_highlight.hud.paused",
                            manager.totalCount(),
                            KeybindTexts.of(RecipeSearchHighlightClient.pauseAllKey)),
                    8,
                    y,
                    TEXT_ORANGE,
                    true);
        }
    }
}
