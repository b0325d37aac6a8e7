// Stand-in for Minecraft's start: a small world with the mods loaded, driven by one command a line.
package net.minecraft.client.main;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import me.shedaniel.rei.api.client.REIRuntime;
import mezz.jei.common.Internal;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Minecraft's own Main parses launch options and opens the game, while this one builds a fixed
 * test world, loads the mods and drives the client from text commands, printing each frame as
 * text.
 */
public final class Main {
    /** Keys by GLFW name; read as constants, since loading GLFW itself needs its native library. */
    private static final Map<String, Integer> KEYS = new HashMap<>(Map.of("RIGHT_SHIFT", GLFW.GLFW_KEY_RIGHT_SHIFT,
            "LEFT_SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT, "ESCAPE", GLFW.GLFW_KEY_ESCAPE, "ENTER", GLFW.GLFW_KEY_ENTER));
    private static final BlockPos CRAFTING_TABLE = new BlockPos(-2, 64, -3);
    private static final BlockPos ANVIL = new BlockPos(-4, 64, -3);
    private final Minecraft client = Minecraft.getInstance();
    private final boolean singleplayer;
    private RecipeManager knownRecipes;

    static {
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            // GLFW numbers the letter keys in a row from A, so the letter's offset from 'A' gives
            // its code.
            KEYS.put(String.valueOf(letter), GLFW.GLFW_KEY_A + letter - 'A');
        }
    }

    private Main(boolean singleplayer) {
        this.singleplayer = singleplayer;
    }

    public static void main(String[] args) throws Exception {
        Main game = start(!Arrays.asList(args).contains("--multiplayer"));
        for (KeyMapping mapping : game.client.keyMappings) {
            System.out.println("key: " + Component.translatable(mapping.getName()).getString() + " = "
                    + keyName(mapping.getKey().getValue()));
        }
        System.out.println(game.step());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until a line that is just quit or the end of input, and a command that throws
        // prints its exception while the loop goes on.
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                System.out.println("> " + line + "\n" + game.run(line));
            } catch (RuntimeException e) {
                System.out.println("> " + line + "\ncannot do that: " + e);
            }
        }
    }

    /** Boots the game, joins the world (singleplayer with an integrated server, or multiplayer) and loads the mods. */
    public static Main start(boolean singleplayer) throws Exception {
        Main game = new Main(singleplayer);
        if (CreativeModeTabs.OP_BLOCKS == null) {
            throw new IllegalStateException("Registries not built");
        }
        game.join();
        ModLoader.load(game.client);
        return game;
    }

    /**
     * A double chest (oak log and cobblestone, iron ingot), a single chest (coal, stick), a furnace (raw iron), a
     * crafting table and an anvil, north of the player at 0 64 0, and a diamond dropped nearby.
     */
    private void join() {
        Level level = new Level();
        BlockState chest = Block.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.NORTH);
        container(level, new BlockPos(0, 64, -3), chest.setValue(ChestBlock.TYPE, ChestType.LEFT), 27, "oak_log", "cobblestone");
        container(level, new BlockPos(1, 64, -3), chest.setValue(ChestBlock.TYPE, ChestType.RIGHT), 27, "iron_ingot");
        container(level, new BlockPos(3, 64, -3), chest.setValue(ChestBlock.TYPE, ChestType.SINGLE), 27, "coal", "stick");
        container(level, new BlockPos(5, 64, -3), Block.FURNACE.defaultBlockState(), 3, "raw_iron");
        level.setBlock(CRAFTING_TABLE, Block.CRAFTING_TABLE.defaultBlockState(), null);
        level.setBlock(ANVIL, Block.ANVIL.defaultBlockState(), null);
        drop(level, "diamond", 2, 64, 2);
        LocalPlayer player = new LocalPlayer();
        player.moveTo(0.5, 64, 0.5);
        player.inventory.set(0, new ItemStack(Items.byId("oak_planks"), 4));
        client.level = level;
        client.player = player;
        MultiPackResourceManager data = new MultiPackResourceManager(PackType.SERVER_DATA,
                List.of(client.getVanillaPackResources()));
        // The client and the integrated server load recipes separately, so each side holds its own
        // RecipeManager, and multiplayer leaves server null.
        knownRecipes = RecipeManager.load(level.registryAccess(), data, level.enabledFeatures());
        client.server = singleplayer
                ? new MinecraftServer(RecipeManager.load(level.registryAccess(), data, level.enabledFeatures())) : null;
        EmiApi.RECIPES.clear();
        for (RecipeHolder<?> holder : knownRecipes.getRecipes()) {
            Recipe<?> recipe = holder.value();
            List<EmiIngredient> inputs = recipe.placementInfo().ingredients().stream().<EmiIngredient>map(ingredient ->
                    () -> ingredient.items().map(item -> EmiStack.of(new ItemStack(item.value()))).toList()).toList();
            EmiApi.RECIPES.add(new EmiRecipe(new EmiRecipeCategory(Identifier.parse(recipe.getType().id())),
                    holder.id().identifier(), inputs, recipe.display().get(0).result().resolveForStacks(ContextMap.EMPTY).stream()
                    .map(EmiStack::of).toList()));
        }
    }

    private static void container(Level level, BlockPos pos, BlockState state, int size, String... items) {
        BaseContainerBlockEntity container = new BaseContainerBlockEntity(size);
        for (int i = 0; i < items.length; i++) {
            container.items.set(i, new ItemStack(Items.byId(items[i]), 8));
        }
        level.setBlock(pos, state, container);
    }

    private static void drop(Level level, String item, double x, double y, double z) {
        ItemEntity entity = new ItemEntity(new ItemStack(Items.byId(item)));
        entity.moveTo(x, y, z);
        level.entities.add(entity);
    }

    /** Runs one command as the player would, then one more tick, and returns the frame drawn after it. */
    public String run(String line) throws Exception {
        // A blank line acts as tick 1, and rest is the line after the command word, for key names
        // and typed text.
        String[] words = line.isBlank() ? new String[] {"tick", "1"} : line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        Screen screen = client.gui.screen();
        switch (words[0]) {
            case "press" -> {
                // The key is down for one step only and is released before the step that run
                // returns.
                int key = KEYS.get(rest.toUpperCase());
                client.getWindow().keysDown.add(key);
                step();
                client.getWindow().keysDown.remove(key);
            }
            case "hover" -> hover(words);
            case "click" -> click(screen, words);
            case "type" -> screen.widgets.stream().filter(EditBox.class::isInstance).map(EditBox.class::cast)
                    .findFirst().orElseThrow().setValue(rest);
            case "scroll" -> screen.mouseScrolled(0, 0, 0, words[1].equals("up") ? 1 : -1);
            case "use" -> use(pos(words));
            case "break" -> client.level.setBlock(pos(words), Block.AIR.defaultBlockState(), null);
            case "drop" -> drop(client.level, words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]));
            case "tp" -> {
                client.player.moveTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                client.level.loadedCenter = pos(words);
            }
            case "inventory" -> client.gui.setScreen(new InventoryScreen(new InventoryMenu(client.player.inventory)));
            case "crafting" -> use(CRAFTING_TABLE);
            case "trade" -> client.gui.setScreen(new AbstractContainerScreen<>(emptySlotsAndInventory(3),
                    Component.literal("Villager"), null));
            case "esc" -> {
                if (screen != null) {
                    screen.onClose();
                }
            }
            case "tick" -> {
                // Counts from 1 so that, with the step after the switch, tick 3 runs exactly three
                // ticks.
                for (int i = 1; i < Integer.parseInt(words[1]); i++) {
                    step();
                }
            }
            case "reload" -> client.reloadListeners.forEach(listener -> listener.onResourceManagerReload(client.getResourceManager()));
            case "disconnect" -> {
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                client.gui.setScreen(null);
                client.level = null;
                client.player = null;
                client.server = null;
            }
            case "join" -> join();
            default -> {
                return "unknown command: " + words[0];
            }
        }
        StringBuilder out = new StringBuilder(step());
        if (client.player != null) {
            client.player.overlayMessages.forEach(message -> out.append("overlay: ").append(message.getString()).append('\n'));
            client.player.overlayMessages.clear();
        }
        return out.toString();
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos((int) Math.floor(Double.parseDouble(words[1])), (int) Math.floor(Double.parseDouble(words[2])),
                (int) Math.floor(Double.parseDouble(words[3])));
    }

    /** Puts the cursor over one thing: a slot, a recipe book button, an entry of a recipe viewer, or none. */
    private void hover(String[] words) {
        Screen screen = client.gui.screen();
        if (screen instanceof AbstractContainerScreen<?> container) {
            container.hoverSlot(-1);
            if (container.recipeBook != null) {
                container.recipeBook.hover(-1);
            }
        }
        EmiApi.hovered = ItemStack.EMPTY;
        REIRuntime.hovered = ItemStack.EMPTY;
        Internal.hovered = ItemStack.EMPTY;
        switch (words[1]) {
            case "slot" -> ((AbstractContainerScreen<?>) screen).hoverSlot(Integer.parseInt(words[2]));
            case "recipe" -> ((AbstractContainerScreen<?>) screen).recipeBook.hover(Integer.parseInt(words[2]));
            case "emi" -> EmiApi.hovered = new ItemStack(Items.byId(words[2]));
            case "rei" -> REIRuntime.hovered = new ItemStack(Items.byId(words[2]));
            case "jei" -> Internal.hovered = new ItemStack(Items.byId(words[2]));
            default -> { }
        }
    }

    /** Presses the button with this label; a number after it picks among buttons of the same label. */
    private static void click(Screen screen, String[] words) {
        int last = words.length - 1;
        boolean numbered = words[last].matches("\\d+");
        // A trailing number picks among same-label buttons and is cut from the label, so click
        // Done 2 presses the second button labelled Done, compared ignoring case.
        String label = String.join(" ", Arrays.copyOfRange(words, 1, numbered ? last : words.length));
        List<Button> matches = screen.widgets.stream().filter(Button.class::isInstance).map(Button.class::cast)
                .filter(button -> button.getMessage().getString().equalsIgnoreCase(label)).toList();
        int index = numbered ? Integer.parseInt(words[last]) - 1 : 0;
        if (index >= matches.size()) {
            throw new IllegalArgumentException("no button " + label);
        }
        matches.get(index).onPress();
    }

    /** Uses a block: NeoForge's event first, then the container's screen when it holds items. */
    private void use(BlockPos pos) {
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(pos));
        if (client.level.getBlockState(pos).getBlock() == Block.CRAFTING_TABLE) {
            client.gui.setScreen(new AbstractContainerScreen<>(emptySlotsAndInventory(10),
                    Component.literal("Crafting"), new RecipeBookPage(recipeBook())));
        }
        if (client.level.getBlockState(pos).getBlock() == Block.ANVIL) {
            client.gui.setScreen(new AbstractContainerScreen<>(emptySlotsAndInventory(3), Component.literal("Repair & Name"), null) {
                @Override
                protected void init() {
                    setInitialFocus(addRenderableWidget(new EditBox(font, 0, 0, 103, 12, Component.literal(""))));
                }
            });
        }
        // The crafting table and anvil have no block entity, so their screens stay open here.
        if (!(client.level.getBlockEntity(pos) instanceof BaseContainerBlockEntity container)) {
            return;
        }
        BlockState state = client.level.getBlockState(pos);
        List<List<ItemStack>> parts = new ArrayList<>(List.of(container.items));
        String title = state.hasProperty(ChestBlock.TYPE) ? "Chest" : "Furnace";
        if (state.hasProperty(ChestBlock.TYPE) && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE
                && client.level.getBlockEntity(pos.relative(ChestBlock.getConnectedDirection(state)))
                instanceof BaseContainerBlockEntity other) {
            // Puts the left half first whichever half was used, so using 0 64 -3 or 1 64 -3 both
            // list oak log and cobblestone in slots 0 and 1 and iron ingot at 27.
            parts.add(state.getValue(ChestBlock.TYPE) == ChestType.LEFT ? 1 : 0, other.items);
            title = "Large Chest";
        }
        parts.add(client.player.inventory);
        client.gui.setScreen(new AbstractContainerScreen<>(new AbstractContainerMenu(parts), Component.literal(title), null));
    }

    /** A menu of COUNT empty slots of its own, then the player's inventory. */
    private AbstractContainerMenu emptySlotsAndInventory(int count) {
        return new AbstractContainerMenu(List.of(new ArrayList<>(Collections.nCopies(count, ItemStack.EMPTY)),
                client.player.inventory));
    }

    /** The crafting recipes the client knows, one collection for each result. */
    private List<RecipeCollection> recipeBook() {
        Map<Item, List<RecipeDisplayEntry>> byResult = new LinkedHashMap<>();
        List<RecipeHolder<?>> recipes = List.copyOf(knownRecipes.getRecipes());
        for (int i = 0; i < recipes.size(); i++) {
            Recipe<?> recipe = recipes.get(i).value();
            if (recipe.getType() == RecipeType.CRAFTING) {
                // The display id is the recipe's index among all known recipes, not only crafting
                // ones, and the LinkedHashMap keeps results in first-seen order.
                RecipeDisplayEntry entry = new RecipeDisplayEntry(new RecipeDisplayId(i), recipe.display().get(0),
                        Optional.of(recipe.placementInfo().ingredients()));
                byResult.computeIfAbsent(entry.resultItems(ContextMap.EMPTY).get(0).getItem(), item -> new ArrayList<>()).add(entry);
            }
        }
        return byResult.values().stream().map(RecipeCollection::new).toList();
    }

    /** One tick, then one frame: the open screen, the gui layers, then the world. */
    public String step() {
        if (client.level != null) {
            client.level.gameTime++;
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        StringBuilder out = new StringBuilder();
        Screen screen = client.gui.screen();
        if (screen != null) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            screen.extractRenderState(graphics, -1, -1, 1);
            out.append("screen: ").append(screen.title.getString()).append('\n');
            graphics.texts.forEach(text -> out.append("  | ").append(text).append('\n'));
            StringBuilder buttons = new StringBuilder();
            for (AbstractWidget widget : screen.widgets) {
                buttons.append(widget instanceof EditBox box ? " [_" + box.getValue() + "_]" : " [" + widget.getMessage().getString() + "]");
            }
            out.append("  buttons:").append(buttons).append('\n');
            if (!graphics.items.isEmpty()) {
                out.append("  items: ").append(graphics.items.stream().map(ItemStack::toString).toList()).append('\n');
            }
            if (screen instanceof AbstractContainerScreen<?> container) {
                out.append("  slots drawn over: ").append(container.drawnOver.stream().map(i -> i + " "
                        + container.getMenu().slots.get(i).getItem()).toList()).append('\n');
            }
            if (graphics.tooltip != null) {
                out.append("  tooltip: ").append(graphics.tooltip).append('\n');
            }
        }
        GuiGraphicsExtractor hud = new GuiGraphicsExtractor();
        client.guiLayers.forEach(layer -> layer.accept(hud, DeltaTracker.ONE));
        hud.texts.forEach(text -> out.append("hud: ").append(text).append('\n'));
        // Cleared before the world event so that only boxes added in this frame are printed, and
        // without a level no world event is posted.
        Gizmos.FRAME.clear();
        if (client.level != null) {
            NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent());
        }
        Gizmos.FRAME.forEach(cuboid -> out.append("box: ").append(cuboid.box())
                .append(String.format(" stroke %08X fill %08X", cuboid.style().stroke(), cuboid.style().fill())).append('\n'));
        return out.toString();
    }

    private static String keyName(int code) {
        return KEYS.entrySet().stream().filter(key -> key.getValue() == code).map(Map.Entry::getKey)
                .findFirst().orElse(String.valueOf(code));
    }
}
