// Stand-in for Minecraft's client: the player, level, open screen, window, server, resources and what the mods registered.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.VanillaPackResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public @Nullable LocalPlayer player;
    public @Nullable Level level;
    public @Nullable MinecraftServer server;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    /**
     * Real Minecraft keeps key mappings in its options and has no such lists here. This stub
     * gathers key mappings, gui layers and reload listeners itself.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final List<BiConsumer<GuiGraphicsExtractor, DeltaTracker>> guiLayers = new ArrayList<>();
    public final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();
    private final Window window = new Window();
    private final ResourceManager resourceManager = new ResourceManager(PackType.CLIENT_RESOURCES);
    private final VanillaPackResources vanillaPack = new VanillaPackResources();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public @Nullable MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public VanillaPackResources getVanillaPackResources() {
        return vanillaPack;
    }
}
