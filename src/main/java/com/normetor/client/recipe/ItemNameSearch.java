/*
 * Ranks registry items against a text query for item lookup. search walks every registered item,
 * drops excluded debug, operator and spawn-egg items, and, when FullRecipeIndex knows any
 * craftable outputs, drops items outside that set. Each remaining item is scored against its
 * lowercase display name, registry path and full id, then sorted by score and name and cut to the
 * limit.
 */
package com.normetor.client.recipe;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ItemNameSearch {

    private ItemNameSearch() {}

    /**
     * Only clears FullRecipeIndex's caches; this class keeps no cache of its own.
     */
    public static void invalidateCache() {
        FullRecipeIndex.invalidate();
    }

    /**
     * Items matching the query by name or id, restricted to loaded production recipe outputs
     * when any are known.
     */
    public static List<ItemStack> search(String query, int limit) {
        // The query is trimmed and lowercased with Locale.ROOT, matching how names and ids are
        // lowercased below, so comparison ignores case.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty() || limit <= 0) {
            return List.of();
        }
        // Computed once per search; an empty set (no level, or no recipes loaded) disables the
        // craftable filter rather than hiding every item.
        Set<Item> craftable = FullRecipeIndex.craftableOutputItems();
        List<Scored> scored = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == Items.AIR || isExcludedFromSearch(item)) {
                continue;
            }
            if (!craftable.isEmpty() && !craftable.contains(item)) {
                continue;
            }
            ItemStack stack = new ItemStack(item);
            String name = stack.getHoverName().getString().toLowerCase(Locale.ROOT);
            // String.valueOf guards against a null key by producing "null" instead of throwing.
            String id = String.valueOf(BuiltInRegistries.ITEM.getKey(item)).toLowerCase(Locale.ROOT);
            // The path is the part after the first colon, e.g. "minecraft:oak_planks" gives
            // "oak_planks".
            String path = id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;
            int score = scoreMatch(q, name, path, id);
            if (score >= 0) {
                scored.add(new Scored(stack, score, name));
            }
        }
        // Lower scores sort first; items with equal scores are ordered alphabetically by lowercase
        // display name.
        scored.sort(Comparator.comparingInt(Scored::score).thenComparing(Scored::name));
        List<ItemStack> out = new ArrayList<>(Math.min(limit, scored.size()));
        // Stops once limit stacks are taken, or earlier if fewer items matched.
        for (int i = 0; i < scored.size() && out.size() < limit; i++) {
            out.add(scored.get(i).stack());
        }
        return out;
    }

    /**
     * Package-private so other recipe code can apply the same exclusion list.
     */
    static boolean isExcludedFromSearch(Item item) {
        if (item == Items.AIR
                || item == Items.COMMAND_BLOCK
                || item == Items.CHAIN_COMMAND_BLOCK
                || item == Items.REPEATING_COMMAND_BLOCK
                || item == Items.BARRIER
                || item == Items.STRUCTURE_BLOCK
                || item == Items.STRUCTURE_VOID
                || item == Items.JIGSAW
                || item == Items.LIGHT
                || item == Items.DEBUG_STICK
                || item == Items.KNOWLEDGE_BOOK
                || item == Items.SPAWNER
                || item == Items.TRIAL_SPAWNER
                || item == Items.VAULT
                || item == Items.BEDROCK
                || item == Items.END_PORTAL_FRAME
                || item == Items.DRAGON_EGG) {
            return true;
        }
        Identifier key = BuiltInRegistries.ITEM.getKey(item);
        String path = key.getPath();
        // Catches spawn eggs and command-block variants by path, including ones not named in the
        // list above.
        if (path.endsWith("_spawn_egg") || path.contains("spawn_egg") || path.contains("command_block")) {
            return true;
        }
        // Items listed in the operator-blocks or spawn-eggs creative tab are also excluded.
        return isInCreativeTab(item, CreativeModeTabs.OP_BLOCKS)
                || isInCreativeTab(item, CreativeModeTabs.SPAWN_EGGS);
    }

    private static boolean isInCreativeTab(Item item, ResourceKey<CreativeModeTab> tabKey) {
        try {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(tabKey);
            // A tab that has not been populated yet has no items, so this check returns false
            // rather than guessing.
            if (tab == null || !tab.hasAnyItems()) {
                return false;
            }
            return tab.contains(new ItemStack(item));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Ranks a match: 0 exact, 1 prefix of name or path, 2 substring, -1 no match. Example: "iron"
     * against name "iron ingot", path "iron_ingot" scores 1; "ingot" scores 2. Prefix matching
     * does not check the full id.
     */
    private static int scoreMatch(String query, String name, String path, String id) {
        if (name.equals(query) || path.equals(query) || id.equals(query)) {
            return 0;
        }
        if (name.startsWith(query) || path.startsWith(query)) {
            return 1;
        }
        if (name.contains(query) || path.contains(query) || id.contains(query)) {
            return 2;
        }
        return -1;
    }

    /**
     * Pairs a candidate stack with its score and lowercase name for sorting.
     */
    private record Scored(ItemStack stack, int score, String name) {}
}
