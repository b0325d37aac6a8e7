// Stand-in for Minecraft's Items: the items the mod names, and the ordinary items of the stand-in's recipes.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only these ids are registered, each as a plain Item even for blocks, while Minecraft registers
 * every item, with block items.
 */
public final class Items {
    public static final Item AIR = register("air");
    public static final Item COMMAND_BLOCK = register("command_block");
    public static final Item CHAIN_COMMAND_BLOCK = register("chain_command_block");
    public static final Item REPEATING_COMMAND_BLOCK = register("repeating_command_block");
    public static final Item BARRIER = register("barrier");
    public static final Item STRUCTURE_BLOCK = register("structure_block");
    public static final Item STRUCTURE_VOID = register("structure_void");
    public static final Item JIGSAW = register("jigsaw");
    public static final Item LIGHT = register("light");
    public static final Item DEBUG_STICK = register("debug_stick");
    public static final Item KNOWLEDGE_BOOK = register("knowledge_book");
    public static final Item SPAWNER = register("spawner");
    public static final Item TRIAL_SPAWNER = register("trial_spawner");
    public static final Item VAULT = register("vault");
    public static final Item BEDROCK = register("bedrock");
    public static final Item END_PORTAL_FRAME = register("end_portal_frame");
    public static final Item DRAGON_EGG = register("dragon_egg");

    static {
        for (String id : List.of("oak_log", "oak_planks", "stick", "crafting_table", "chest", "furnace",
                "cobblestone", "stone", "stone_bricks", "coal", "torch", "raw_iron", "iron_ingot", "iron_nugget",
                "iron_block", "charcoal", "beef", "cooked_beef", "diamond", "diamond_sword", "netherite_ingot",
                "netherite_sword", "netherite_upgrade_smithing_template", "string", "white_wool", "white_dye",
                "test_block", "zombie_spawn_egg")) {
            register(id);
        }
    }

    private Items() {}

    private static Item register(String id) {
        return BuiltInRegistries.ITEM.register(Identifier.parse(id), new Item());
    }

    /** The item with this id, or air. */
    public static Item byId(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        return item == null ? AIR : item;
    }
}
