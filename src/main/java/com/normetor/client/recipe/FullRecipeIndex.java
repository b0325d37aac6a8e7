/*
 * Gathers recipes and answers two questions for search code: which items some production recipe
 * can output, and which production recipes yield a given item. allRecipes picks the source (the
 * integrated server's manager, else a locally built one). craftableOutputItems and listForOutput
 * both filter by isProductionRecipe and resolve displayed results with a SlotDisplayContext taken
 * from the client level, and both return empty when no level exists. Static caches (localManager
 * with its epoch, and craftableOutputs) are shared. onResourcesReloaded bumps resourceEpoch and
 * clears them, while invalidate clears them without bumping.
 */
package com.normetor.client.recipe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.context.ContextMap;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

import org.jspecify.annotations.Nullable;

/**
 * Loads every production {@link Recipe} (incl. smithing, cooking, stonecutting) and exposes
 * lookups used by {@link ItemNameSearch} and other recipe lookups.
 *
 * <p>In singleplayer, reuses the integrated server's {@link RecipeManager}. In multiplayer (or
 * before the server exists), loads a local manager from the vanilla data pack via a reflective
 * call to vanilla's {@code prepare}/{@code apply} helpers, rebuilt after each resource reload.
 */
public final class FullRecipeIndex {

    /**
     * Recipe manager built from the vanilla data pack; only used when there is no integrated
     * server.
     */
    private static @Nullable RecipeManager localManager;
    /**
     * Cached result of craftableOutputItems; null means it must be recomputed.
     */
    private static @Nullable Set<Item> craftableOutputs;
    /**
     * resourceEpoch value localManager was built for; -1 never equals a real epoch, so the next
     * ensureLocal rebuilds.
     */
    private static int localManagerEpoch = -1;
    /**
     * Incremented on each resource reload; starts at 0, so the first ensureLocal call (against -1)
     * always builds.
     */
    private static int resourceEpoch = 0;

    private FullRecipeIndex() {}

    /**
     * Forces the next lookups to rebuild both the local manager and the craftable-output set.
     */
    public static void invalidate() {
        localManager = null;
        craftableOutputs = null;
        localManagerEpoch = -1;
    }

    /**
     * Every registered recipe: the integrated server's in singleplayer, otherwise the locally
     * loaded ones (empty if they cannot be loaded).
     */
    public static Collection<RecipeHolder<?>> allRecipes() {
        // The singleplayer check runs on every call, so switching between worlds picks the right
        // source without invalidation.
        Minecraft client = Minecraft.getInstance();
        MinecraftServer server = client.getSingleplayerServer();
        if (server != null) {
            return server.getRecipeManager().getRecipes();
        }
        RecipeManager local = ensureLocal(client);
        return local != null ? local.getRecipes() : List.of();
    }

    /** Items which currently have a loaded production recipe whose displayed result matches. */
    public static Set<Item> craftableOutputItems() {
        // The cache is returned even if the recipe source has changed since it was built; only
        // invalidate or a local rebuild clears it.
        if (craftableOutputs != null) {
            return craftableOutputs;
        }
        Minecraft client = Minecraft.getInstance();
        // Without a level there is no context to resolve results. The empty set returned here is
        // not cached, so a later call with a level computes the real set.
        if (client.level == null) {
            return Set.of();
        }
        ContextMap context = SlotDisplayContext.fromLevel(client.level);
        Set<Item> out = new HashSet<>();
        for (RecipeHolder<?> holder : allRecipes()) {
            if (!isProductionRecipe(holder.value())) {
                continue;
            }
            for (ItemStack stack : resultStacks(holder.value(), context)) {
                if (!stack.isEmpty()) {
                    out.add(stack.getItem());
                }
            }
        }
        // An empty result is cached as well; ItemNameSearch then treats the empty set as "no
        // restriction".
        craftableOutputs = Collections.unmodifiableSet(out);
        return craftableOutputs;
    }

    /**
     * Production recipes producing {@code wanted}, excluding recipes without ingredients and
     * recipes that use the wanted item as an ingredient.
     */
    public static List<Listed> listForOutput(ItemStack wanted) {
        if (wanted == null || wanted.isEmpty()) {
            return List.of();
        }
        Minecraft client = Minecraft.getInstance();
        if (client.level == null) {
            return List.of();
        }
        ContextMap context = SlotDisplayContext.fromLevel(client.level);
        List<Listed> listed = new ArrayList<>();
        for (RecipeHolder<?> holder : allRecipes()) {
            Recipe<?> recipe = holder.value();
            // Recipes whose resolved results do not include the wanted item are skipped before
            // ingredient extraction.
            if (!isProductionRecipe(recipe) || !resultsMatch(recipe, context, wanted)) {
                continue;
            }
            ExtractedIngredients extracted = extractIngredients(recipe);
            // Drops recipes with no placeable ingredients and recipes that consume the wanted
            // item. For example, a recipe taking X and producing X is never listed for X.
            if (extracted.stacks().isEmpty() || recycles(extracted.matchers(), wanted)) {
                continue;
            }
            // The id is "recipe:" followed by the recipe's identifier, which keeps it distinct
            // from item-based ids.
            listed.add(new Listed(
                    "recipe:" + holder.id().identifier(),
                    extracted.stacks(),
                    extracted.matchers()));
        }
        return listed;
    }

    /**
     * Only these seven recipe types count as production. Any other type is excluded from every
     * lookup in this class.
     */
    public static boolean isProductionRecipe(Recipe<?> recipe) {
        RecipeType<?> type = recipe.getType();
        return type == RecipeType.CRAFTING
                || type == RecipeType.SMELTING
                || type == RecipeType.BLASTING
                || type == RecipeType.SMOKING
                || type == RecipeType.CAMPFIRE_COOKING
                || type == RecipeType.STONECUTTING
                || type == RecipeType.SMITHING;
    }

    /**
     * Compares item only (ItemStack.isSameItem), so count and components of the result are
     * ignored.
     */
    private static boolean resultsMatch(Recipe<?> recipe, ContextMap context, ItemStack wanted) {
        for (ItemStack result : resultStacks(recipe, context)) {
            if (!result.isEmpty() && ItemStack.isSameItem(result, wanted)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each recipe display contributes at most one stack: the first non-empty stack it resolves to
     * in the given context. A recipe with two displays can therefore give two results.
     */
    private static List<ItemStack> resultStacks(Recipe<?> recipe, ContextMap context) {
        List<ItemStack> out = new ArrayList<>();
        for (RecipeDisplay display : recipe.display()) {
            for (ItemStack stack : display.result().resolveForStacks(context)) {
                if (!stack.isEmpty()) {
                    out.add(stack);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * Parallel views of a recipe's ingredients: one representative stack each, plus the Ingredient
     * used for matching.
     */
    private record ExtractedIngredients(List<ItemStack> stacks, List<Ingredient> matchers) {}

    private static ExtractedIngredients extractIngredients(Recipe<?> recipe) {
        List<ItemStack> stacks = new ArrayList<>();
        List<Ingredient> matchers = new ArrayList<>();
        PlacementInfo placement = recipe.placementInfo();
        // Recipes without placement info or marked impossible to place yield no ingredients, so
        // listForOutput skips them.
        if (placement == null || placement.isImpossibleToPlace()) {
            return new ExtractedIngredients(List.of(), List.of());
        }
        for (Ingredient ingredient : placement.ingredients()) {
            if (ingredient == null || ingredient.isEmpty()) {
                continue;
            }
            matchers.add(ingredient);
            // Only the first item of each ingredient becomes a stack. An ingredient with no items
            // still adds a matcher but no stack, so the two lists can differ in length.
            ingredient.items().findFirst().ifPresent(holder -> stacks.add(new ItemStack(holder.value())));
        }
        return new ExtractedIngredients(stacks, matchers);
    }

    /**
     * True when any ingredient accepts the result stack itself.
     */
    private static boolean recycles(List<Ingredient> ingredients, ItemStack result) {
        for (Ingredient ingredient : ingredients) {
            if (ingredient.test(result)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Build a throwaway RecipeManager from the vanilla data pack, since the client's own resources
     * hold no recipes, using vanilla's own {@code prepare} and {@code apply} reflectively; cached
     * until the next resource reload.
     */
    private static @Nullable RecipeManager ensureLocal(Minecraft client) {
        if (client.level == null) {
            return null;
        }
        // The epoch is read once so a reload that lands mid-build marks this build stale for the
        // next call.
        int epoch = resourceEpoch;
        if (localManager != null && localManagerEpoch == epoch) {
            return localManager;
        }
        try (MultiPackResourceManager data = new MultiPackResourceManager(
                PackType.SERVER_DATA, List.of(client.getVanillaPackResources()))) {
            // The manager is bound to the current level's registries, so its recipes resolve
            // against that world's registry contents.
            RecipeManager manager = new RecipeManager(client.level.registryAccess());
            InactiveProfiler profiler = InactiveProfiler.INSTANCE;
            Method prepare = RecipeManager.class.getDeclaredMethod(
                    "prepare", ResourceManager.class, ProfilerFiller.class);
            prepare.setAccessible(true);
            // prepare reads the recipe files from the vanilla pack. Its result is passed unchanged
            // to apply, which installs them.
            Object map = prepare.invoke(manager, data, profiler);
            Method apply = findApplyMethod();
            apply.setAccessible(true);
            apply.invoke(manager, map, data, profiler);
            // Finalizing with the level's enabled features filters recipes the same way the world
            // does.
            FeatureFlagSet features = client.level.enabledFeatures();
            manager.finalizeRecipeLoading(features);
            localManager = manager;
            localManagerEpoch = epoch;
            // A rebuilt manager can change outputs, so the derived set is dropped.
            craftableOutputs = null;
            return localManager;
        } catch (Throwable ignored) {
            localManager = null;
            return null;
        }
    }

    /**
     * Looks up apply with a RecipeMap parameter first, then falls back to an Object parameter; if
     * both lookups fail, NoSuchMethodException reaches ensureLocal's catch.
     */
    private static Method findApplyMethod() throws NoSuchMethodException {
        try {
            return RecipeManager.class.getDeclaredMethod(
                    "apply", RecipeMap.class, ResourceManager.class, ProfilerFiller.class);
        } catch (NoSuchMethodException ignored) {
            return RecipeManager.class.getDeclaredMethod("apply", Object.class, ResourceManager.class, ProfilerFiller.class);
        }
    }

    /**
     * Example: the epoch goes from 0 to 1 and the caches are cleared, so the next ensureLocal
     * builds again and records epoch 1.
     */
    public static void onResourcesReloaded() {
        resourceEpoch++;
        invalidate();
    }

    /**
     * One listed recipe: its "recipe:" id, representative ingredient stacks, and the matchers used
     * to test stacks.
     */
    public record Listed(String id, List<ItemStack> ingredients, List<Ingredient> matchers) {}
}
