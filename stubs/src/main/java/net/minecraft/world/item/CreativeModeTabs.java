// Stand-in for Minecraft's CreativeModeTabs: the operator-blocks and spawn-egg tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only two tabs with fixed lists, while Minecraft fills each tab when shown and shows the operator
 * tab only to operators.
 */
public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> OP_BLOCKS = register("op_blocks", List.of(Items.COMMAND_BLOCK,
            Items.CHAIN_COMMAND_BLOCK, Items.REPEATING_COMMAND_BLOCK, Items.JIGSAW, Items.STRUCTURE_BLOCK,
            Items.STRUCTURE_VOID, Items.BARRIER, Items.LIGHT, Items.DEBUG_STICK, Items.byId("test_block")));
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = register("spawn_eggs",
            List.of(Items.SPAWNER, Items.TRIAL_SPAWNER, Items.byId("zombie_spawn_egg")));

    private CreativeModeTabs() {}

    private static ResourceKey<CreativeModeTab> register(String id, List<Item> items) {
        ResourceKey<CreativeModeTab> key = new ResourceKey<>(Identifier.parse(id));
        BuiltInRegistries.CREATIVE_MODE_TAB.register(key.identifier(), new CreativeModeTab(items));
        return key;
    }
}
