/*
 * Client-only entry point that registers four key mappings, a HUD layer, a resource reload hook,
 * and the tick, render and disconnect listeners. Each client tick polls the bound keys straight
 * from the window and acts only on the change from up to down, using the four WasDown flags as the
 * previous tick's state, so holding a key fires once. The add key turns whatever is hovered into a
 * tracked recipe through HoverResolver and RecipeIngredientExtractor, or opens a picker when
 * several recipes make the item. The other keys toggle the tracked-recipes screen or pause or
 * clear every search in SearchManager. ContainerCache and HoveredRecipeTracker are ticked on every
 * in-world tick, whether or not keybinds are allowed.
 */
package com.normetor.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.normetor.RecipeSearchHighlight;
import com.normetor.client.cache.ContainerCache;
import com.normetor.client.gui.RecipePickerScreen;
import com.normetor.client.gui.TrackedRecipesScreen;
import com.normetor.client.recipe.FullRecipeIndex;
import com.normetor.client.recipe.HoverResolver;
import com.normetor.client.recipe.HoveredRecipeTracker;
import com.normetor.client.recipe.RecipeIngredientExtractor;
import com.normetor.client.recipe.RecipeOption;
import com.normetor.client.recipe.SearchManager;
import com.normetor.client.recipe.TrackedRecipe;
import com.normetor.client.render.HighlightRenderer;
import com.normetor.client.render.SearchHud;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.lwjgl.glfw.GLFW;

@Mod(value = "recipe_search_highlight", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "recipe_search_highlight", value = Dist.CLIENT)
public class RecipeSearchHighlightClient {
    /**
     * Groups the four mappings in the controls screen; onRegisterKeyMappings registers it before
     * the mappings that point to it.
     */
    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath("recipe_search_highlight", "main")
    );

    /**
     * Stay null until onRegisterKeyMappings runs, which is why isBoundKeyDown accepts null.
     */
    public static KeyMapping addRecipeKey;
    public static KeyMapping openMenuKey;
    public static KeyMapping pauseAllKey;
    public static KeyMapping clearAllKey;

    /**
     * Pressed state from the previous tick, one flag per key, used to detect the moment a key goes
     * down.
     */
    private static boolean addWasDown;
    private static boolean menuWasDown;
    private static boolean pauseWasDown;
    private static boolean clearWasDown;

    public RecipeSearchHighlightClient(ModContainer container) {
        NeoForge.EVENT_BUS.addListener(RecipeSearchHighlightClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(RecipeSearchHighlightClient::onExtractLevelRenderState);
        NeoForge.EVENT_BUS.addListener(RecipeSearchHighlightClient::onLoggingOut);
        NeoForge.EVENT_BUS.addListener(
                (PlayerInteractEvent.RightClickBlock event) -> ContainerCache.setLastInteracted(event.getPos()));
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        RecipeSearchHighlight.LOGGER.info("Recipe Search Highlight client ready");
    }

    @SubscribeEvent
    static void onAddClientReloadListeners(AddClientReloadListenersEvent event) {
        // Lets FullRecipeIndex react to every client resource reload.
        event.addListener(
                Identifier.fromNamespaceAndPath("recipe_search_highlight", "full_recipes"),
                (ResourceManagerReloadListener) manager -> FullRecipeIndex.onResourcesReloaded()
        );
    }

    /**
     * Drops the recipe index and remembered containers on disconnect so the next world does not
     * reuse either from the last one.
     */
    private static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        FullRecipeIndex.invalidate();
        ContainerCache.clear();
    }

    @SubscribeEvent
    static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);

        // Default keys are Z, right shift, P and X; players can rebind them, and KeybindTexts
        // renders whatever they are bound to.
        addRecipeKey = new KeyMapping(
                "key.recipe_search_highlight.add",
                GLFW.GLFW_KEY_Z,
                CATEGORY
        );
        openMenuKey = new KeyMapping(
                "key.recipe_search_highlight.open_menu",
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                CATEGORY
        );
        pauseAllKey = new KeyMapping(
                "key.recipe_search_highlight.pause_all",
                GLFW.GLFW_KEY_P,
                CATEGORY
        );
        clearAllKey = new KeyMapping(
                "key.recipe_search_highlight.clear_all",
                GLFW.GLFW_KEY_X,
                CATEGORY
        );

        event.register(addRecipeKey);
        event.register(openMenuKey);
        event.register(pauseAllKey);
        event.register(clearAllKey);
    }

    @SubscribeEvent
    static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // Draws the search HUD above all other GUI layers.
        event.registerAboveAll(
                Identifier.fromNamespaceAndPath("recipe_search_highlight", "hint"),
                SearchHud::render
        );
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        // Nothing runs outside a world, where there is no player to send messages to.
        if (client.player == null || client.getWindow() == null) {
            return;
        }

        // Keep the edge state in sync so a key held while another screen is open doesn't fire on return
        if (!allowKeybinds(client)) {
            // Flags are still updated here; otherwise a key held in chat would read as newly
            // pressed once chat closes.
            addWasDown = isBoundKeyDown(client, addRecipeKey);
            menuWasDown = isBoundKeyDown(client, openMenuKey);
            pauseWasDown = isBoundKeyDown(client, pauseAllKey);
            clearWasDown = isBoundKeyDown(client, clearAllKey);
            ContainerCache.tick(client);
            HoveredRecipeTracker.tick();
            return;
        }

        // For example, a key down on two ticks in a row fires only on the first: the first tick
        // sees addDown true with addWasDown false, and the second sees both true.
        boolean addDown = isBoundKeyDown(client, addRecipeKey);
        if (addDown && !addWasDown) {
            tryAddHoveredRecipe(client);
        }
        addWasDown = addDown;

        boolean menuDown = isBoundKeyDown(client, openMenuKey);
        if (menuDown && !menuWasDown) {
            toggleMenu(client);
        }
        menuWasDown = menuDown;

        boolean pauseDown = isBoundKeyDown(client, pauseAllKey);
        if (pauseDown && !pauseWasDown) {
            togglePauseAll(client);
        }
        pauseWasDown = pauseDown;

        boolean clearDown = isBoundKeyDown(client, clearAllKey);
        if (clearDown && !clearWasDown) {
            clearAll(client);
        }
        clearWasDown = clearDown;

        // The caches tick after the key handling, so a press in this tick acts on the state they
        // had before this tick's update.
        ContainerCache.tick(client);
        HoveredRecipeTracker.tick();
    }

    private static void onExtractLevelRenderState(ExtractLevelRenderStateEvent event) {
        // Highlights are drawn during level render-state extraction, once per frame rather than
        // once per tick.
        HighlightRenderer.render();
    }

    /**
     * Keybinds act only in the world, in container screens without a focused text field, or in
     * this mod's own screens, so typing in chat, settings, an anvil's name or the creative search
     * does not trigger them.
     */
    private static boolean allowKeybinds(Minecraft client) {
        Screen screen = client.gui.screen();
        if (screen == null) {
            return true;
        }
        if (screen instanceof AbstractContainerScreen<?>) {
            // Inside a container screen, any EditBox that can currently take typing, such as a
            // focused anvil name field, blocks every keybind.
            return screen.children().stream().noneMatch(child -> child instanceof EditBox box && box.canConsumeInput());
        }
        // The mod's own screens are allowed so the menu key can close the tracked list; every
        // other screen blocks the keybinds.
        return screen instanceof TrackedRecipesScreen || screen instanceof RecipePickerScreen;
    }

    private static boolean isBoundKeyDown(Minecraft client, KeyMapping mapping) {
        if (mapping == null) {
            return false;
        }
        InputConstants.Key key = mapping.getKey();
        // Only bound keyboard keys can be polled here; unbound, mouse or scancode bindings always
        // read as up.
        if (key.getType() != InputConstants.Type.KEYSYM || mapping.isUnbound()) {
            return false;
        }
        // Reads the physical key from the window rather than the mapping's press state, so polling
        // also works while a screen is open.
        return InputConstants.isKeyDown(client.getWindow(), key.getValue());
    }

    private static void toggleMenu(Minecraft client) {
        // Pressing the key again returns to the screen the list was opened from, either the world
        // (null) or a container.
        if (client.gui.screen() instanceof TrackedRecipesScreen tracked) {
            client.gui.setScreen(tracked.getParent());
            return;
        }
        if (client.gui.screen() instanceof RecipePickerScreen) {
            return;
        }
        // The list opens only from the world or a container screen, which becomes its parent for
        // closing.
        if (client.gui.screen() == null || client.gui.screen() instanceof AbstractContainerScreen<?>) {
            client.gui.setScreen(new TrackedRecipesScreen(client.gui.screen()));
        }
    }

    private static void togglePauseAll(Minecraft client) {
        SearchManager manager = SearchManager.get();
        // With nothing tracked, only a message is shown and SearchManager is left alone.
        if (manager.isEmpty()) {
            client.player.sendOverlayMessage(Component.translatable("recipe_search_highlight.chat.nothing_to_pause"));
            return;
        }
        // togglePauseAll returns true when it resumed searches, which picks the message.
        boolean resumed = manager.togglePauseAll();
        client.player.sendOverlayMessage(Component.translatable(
                resumed ? "recipe_search_highlight.chat.resumed" : "recipe_search_highlight.chat.paused"
        ));
    }

    private static void clearAll(Minecraft client) {
        if (SearchManager.get().isEmpty()) {
            client.player.sendOverlayMessage(Component.translatable("recipe_search_highlight.chat.nothing_to_clear"));
            return;
        }
        SearchManager.get().clear();
        client.player.sendOverlayMessage(Component.translatable("recipe_search_highlight.chat.cleared"));
        // An open list is rebuilt with the same parent so it shows the now empty state.
        if (client.gui.screen() instanceof TrackedRecipesScreen tracked) {
            client.gui.setScreen(new TrackedRecipesScreen(tracked.getParent()));
        }
    }

    public static void tryAddHoveredRecipe(Minecraft client) {
        if (client.player == null) {
            return;
        }
        // No hover lookup while the picker is open, so pickers are never stacked.
        if (client.gui.screen() instanceof RecipePickerScreen) {
            return;
        }

        HoverResolver.Resolved resolved = HoverResolver.resolveForAdd(client);
        if (resolved == null) {
            client.player.sendOverlayMessage(Component.translatable("recipe_search_highlight.chat.none"));
            return;
        }

        // The result is copied so the tracked entry does not share a stack with the slot or GUI it
        // came from.
        ItemStack result = resolved.result().copy();

        // A hovered recipe, as opposed to a plain item, is tracked straight away with its full
        // ingredients under its stable id, and the option list below is skipped.
        if (resolved.recipeHover() != null) {
            RecipeIngredientExtractor.Extracted extracted =
                    RecipeIngredientExtractor.extractFull(resolved.recipeHover());
            if (extracted.stacks().isEmpty()) {
                client.player.sendOverlayMessage(Component.translatable("recipe_search_highlight.chat.none"));
                return;
            }
            addTracked(client, resolved.stableId(), result, extracted);
            return;
        }

        // Otherwise every recipe that makes the item is listed: none shows a message, one is
        // tracked under its own id, and two or more open the picker.
        List<RecipeOption> options = RecipeIngredientExtractor.listOptions(result);
        if (options.isEmpty()) {
            client.player.sendOverlayMessage(Component.translatable("recipe_search_highlight.chat.none"));
            return;
        }
        if (options.size() == 1) {
            RecipeOption only = options.get(0);
            addTracked(client, only.id(), result,
                    new RecipeIngredientExtractor.Extracted(only.ingredients(), only.matchers()));
            return;
        }
        // The picker also gets an extra option built by allOption from every listed recipe, and
        // the current screen becomes its parent.
        RecipeOption all = RecipeIngredientExtractor.allOption(result, options);
        client.gui.setScreen(new RecipePickerScreen(client.gui.screen(), result, options, all));
    }

    private static void addTracked(Minecraft client, String id,
                                   ItemStack result,
                                   RecipeIngredientExtractor.Extracted extracted) {
        TrackedRecipe tracked = new TrackedRecipe(
                id,
                result,
                extracted.stacks(),
                extracted.matchers()
        );
        // A false result shows the "already" message instead of the added one; the added message
        // names the item and the number of ingredient stacks.
        boolean added = SearchManager.get().addOrUpdate(tracked);
        if (added) {
            client.player.sendOverlayMessage(Component.translatable(
                    "recipe_search_highlight.chat.added",
                    result.getHoverName(),
                    extracted.stacks().size()
            ));
        } else {
            client.player.sendOverlayMessage(Component.translatable(
                    "recipe_search_highlight.chat.already", result.getHoverName()));
        }
    }
}
