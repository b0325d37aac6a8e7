/*
 * Finds the item stack under the mouse in whichever recipe viewer is loaded, and lists the
 * ingredients of recipes that produce a given item, all through reflection so that no viewer is
 * needed at compile time. getHoveredStack asks EMI, then REI, then JEI, and returns the first
 * non-empty stack; recipe listing queries EMI only. Presence checks and looked-up Method handles
 * are cached in static fields on first use, and reflective failures are caught and turned into
 * empty results. Recipe parsing reuses the EMI ingredient accessors, so the hover handles are
 * resolved before the recipe handles.
 */
package com.normetor.client.compat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;

/**
 * Optional hook for hovered-item and recipe lookup in recipe viewers via reflection.
 */
public final class RecipeViewerCompat {

    /**
     * Each flag is null until its viewer is first checked, then holds the class-lookup result for
     * the rest of the session, so the lookup runs at most once per viewer.
     */
    private static Boolean emiPresent;
    private static Boolean reiPresent;
    private static Boolean jeiPresent;

    /**
     * Filled together by ensureEmiHoverMethods, which tests only emiGetHoveredStack; the other
     * four are therefore taken as set whenever that one is non-null.
     */
    private static Method emiGetHoveredStack;
    private static Method emiInteractionIsEmpty;
    private static Method emiInteractionGetStack;
    private static Method emiIngredientGetEmiStacks;
    private static Method emiStackGetItemStack;

    /**
     * Filled together by ensureEmiRecipeMethods, with emiGetRecipeManager as the guard for all
     * eight.
     */
    private static Method emiGetRecipeManager;
    private static Method emiGetRecipesByOutput;
    private static Method emiStackOfItemStack;
    private static Method emiRecipeGetInputs;
    private static Method emiRecipeGetOutputs;
    private static Method emiRecipeGetId;
    private static Method emiRecipeGetCategory;
    private static Method emiCategoryGetId;

    private RecipeViewerCompat() {
    }

    /**
     * A later viewer is consulted only when the earlier ones return an empty stack; JEI's result
     * is returned as is, so the caller may still get ItemStack.EMPTY.
     */
    public static ItemStack getHoveredStack() {
        ItemStack emi = getEmiHoveredStack();
        if (!emi.isEmpty()) {
            return emi;
        }

        ItemStack rei = getReiHoveredStack();
        if (!rei.isEmpty()) {
            return rei;
        }

        return getJeiHoveredStack();
    }

    /**
     * Ingredients of every accepted recipe are flattened into one list, so an item used by two
     * recipes appears twice; each stack has count 1.
     */
    public static List<ItemStack> getIngredientsForOutput(ItemStack result) {
        if (result == null || result.isEmpty()) {
            return List.of();
        }

        List<ItemStack> out = new ArrayList<>();
        for (ListedRecipe recipe : listEmiRecipesForOutput(result)) {
            out.addAll(recipe.ingredients());
        }

        return out;
    }

    /**
     * Null or empty input gives an immutable empty list; otherwise each entry is one EMI recipe
     * that passed the production-recipe filter, with its own ingredient list.
     */
    public static List<ListedRecipe> listRecipesForOutput(ItemStack result) {
        if (result == null || result.isEmpty()) {
            return List.of();
        }

        return listEmiRecipesForOutput(result);
    }

    /**
     * id is "emi:" followed by the recipe's EMI id, or by the recipe's position in the viewer's
     * result collection when that id is null or cannot be read.
     */
    public record ListedRecipe(String id, List<ItemStack> ingredients) {
    }

    private static boolean isEmiPresent() {
        if (emiPresent == null) {
            emiPresent = classExists("dev.emi.emi.api.EmiApi");
        }

        return emiPresent;
    }

    private static boolean isReiPresent() {
        if (reiPresent == null) {
            reiPresent = classExists("me.shedaniel.rei.api.client.REIRuntime");
        }

        return reiPresent;
    }

    private static boolean isJeiPresent() {
        if (jeiPresent == null) {
            jeiPresent = classExists("mezz.jei.common.Internal")
                    || classExists("mezz.jei.api.runtime.IJeiRuntime");
        }

        return jeiPresent;
    }

    /**
     * The false argument loads the class without initializing it; catching Throwable makes linkage
     * errors count as absent too.
     */
    private static boolean classExists(String name) {
        try {
            Class.forName(name, false, RecipeViewerCompat.class.getClassLoader());
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static ItemStack getEmiHoveredStack() {
        if (!isEmiPresent()) {
            return ItemStack.EMPTY;
        }

        try {
            ensureEmiHoverMethods();
            // Any reflective failure below, including a missing EMI class or method, is caught and
            // reported as no hovered stack.
            Object interaction = emiGetHoveredStack.invoke(null, true);
            if (interaction == null || Boolean.TRUE.equals(emiInteractionIsEmpty.invoke(interaction))) {
                return ItemStack.EMPTY;
            }

            Object ingredient = emiInteractionGetStack.invoke(interaction);
            // Only the first alternative of the hovered ingredient is used, so an ingredient
            // standing for several items yields a single stack.
            return firstItemStackFromEmiIngredient(ingredient);
        } catch (Throwable ignored) {
            return ItemStack.EMPTY;
        }
    }

    private static List<ListedRecipe> listEmiRecipesForOutput(ItemStack result) {
        if (!isEmiPresent()) {
            return List.of();
        }

        // Both handle sets are needed: recipe inputs and outputs are unwrapped with the hover-set
        // accessors.
        try {
            ensureEmiHoverMethods();
            ensureEmiRecipeMethods();

            Object emiStack = emiStackOfItemStack.invoke(null, result);
            Object manager = emiGetRecipeManager.invoke(null);
            @SuppressWarnings("unchecked")
            Collection<Object> recipes = (Collection<Object>) emiGetRecipesByOutput.invoke(manager, emiStack);
            if (recipes == null || recipes.isEmpty()) {
                return List.of();
            }

            List<ListedRecipe> listed = new ArrayList<>();
            // index counts every recipe in the collection, skipped ones included, so a fallback id
            // matches the recipe's position: if recipes 0 and 1 are rejected and recipe 2 has a
            // null id, it is listed as "emi:2".
            int index = 0;
            for (Object recipe : recipes) {
                if (!isRealProductionRecipe(recipe, result)) {
                    index++;
                    continue;
                }

                List<?> inputs = (List<?>) emiRecipeGetInputs.invoke(recipe);
                List<ItemStack> ingredients = new ArrayList<>();
                boolean invalid = false;
                if (inputs != null) {
                    for (Object input : inputs) {
                        ItemStack stack = firstItemStackFromEmiIngredient(input);
                        // Inputs with no readable stack, such as empty slots, are skipped instead
                        // of rejecting the recipe.
                        if (stack.isEmpty()) {
                            continue;
                        }

                        // A recipe that consumes its own output item is dropped entirely rather
                        // than listed without that input.
                        if (ItemStack.isSameItem(stack, result)) {
                            invalid = true;
                            break;
                        }

                        // Count is normalized to 1, so required quantities are not kept in the
                        // result.
                        ingredients.add(stack.copyWithCount(1));
                    }
                }

                // A recipe whose inputs were all empty is also skipped, so every listed recipe has
                // at least one ingredient.
                if (invalid || ingredients.isEmpty()) {
                    index++;
                    continue;
                }

                String id = "emi:" + index;
                // A failing getId keeps the index-based id instead of discarding the recipe.
                try {
                    Object recipeId = emiRecipeGetId.invoke(recipe);
                    if (recipeId != null) {
                        id = "emi:" + recipeId;
                    }
                } catch (Throwable ignored) {
                }

                listed.add(new ListedRecipe(id, ingredients));
                index++;
            }

            return listed;
        } catch (Throwable ignored) {
            return List.of();
        }
    }

    /**
     * A recipe is accepted only when one of its outputs is the same item as result and its
     * category id passes the allow list; a null category or null category id rejects it.
     */
    private static boolean isRealProductionRecipe(Object recipe, ItemStack result) throws Exception {
        if (!recipeOutputsMatch(recipe, result)) {
            return false;
        }

        Object category = emiRecipeGetCategory.invoke(recipe);
        if (category == null) {
            return false;
        }

        Object categoryId = emiCategoryGetId.invoke(category);
        if (categoryId == null) {
            return false;
        }

        return isAllowedRecipeCategory(String.valueOf(categoryId));
    }

    /**
     * Only the first stack of each output is compared, and isSameItem ignores count, so a recipe
     * making four of the item still matches.
     */
    private static boolean recipeOutputsMatch(Object recipe, ItemStack result) throws Exception {
        List<?> outputs = (List<?>) emiRecipeGetOutputs.invoke(recipe);
        if (outputs == null || outputs.isEmpty()) {
            return false;
        }

        for (Object output : outputs) {
            ItemStack stack = firstItemStackFromEmiIngredient(output);
            if (!stack.isEmpty() && ItemStack.isSameItem(stack, result)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Exclusions are checked before the allow list: "minecraft:crafting" passes, but
     * "mod:world_crafting" is rejected because it contains "world", and any id containing
     * "smithing" is accepted.
     */
    private static boolean isAllowedRecipeCategory(String categoryId) {
        String id = categoryId.toLowerCase(Locale.ROOT);
        if (id.contains("uncraft") || id.contains("info") || id.contains("world") || id.contains(":tag")) {
            return false;
        }

        return id.endsWith(":crafting")
                || id.equals("crafting")
                || id.endsWith(":smelting")
                || id.endsWith(":blasting")
                || id.endsWith(":smoking")
                || id.endsWith(":campfire_cooking")
                || id.endsWith(":stonecutting")
                || id.contains("smithing");
    }

    /**
     * Returns ItemStack.EMPTY instead of null for a null ingredient, an empty stack list or a
     * non-ItemStack value, so callers only test isEmpty.
     */
    private static ItemStack firstItemStackFromEmiIngredient(Object ingredient) throws Exception {
        if (ingredient == null) {
            return ItemStack.EMPTY;
        }

        List<?> stacks = (List<?>) emiIngredientGetEmiStacks.invoke(ingredient);
        if (stacks == null || stacks.isEmpty()) {
            return ItemStack.EMPTY;
        }

        Object emiStack = stacks.get(0);
        Object item = emiStackGetItemStack.invoke(emiStack);
        if (item instanceof ItemStack stack && !stack.isEmpty()) {
            return stack;
        }

        return ItemStack.EMPTY;
    }

    /**
     * Throws if any EMI class or method is missing; callers catch that, and the guard stays null
     * so the lookup is retried on the next call.
     */
    private static void ensureEmiHoverMethods() throws Exception {
        if (emiGetHoveredStack != null) {
            return;
        }

        Class<?> api = Class.forName("dev.emi.emi.api.EmiApi");
        emiGetHoveredStack = api.getMethod("getHoveredStack", boolean.class);

        Class<?> interaction = Class.forName("dev.emi.emi.api.stack.EmiStackInteraction");
        emiInteractionIsEmpty = interaction.getMethod("isEmpty");
        emiInteractionGetStack = interaction.getMethod("getStack");

        Class<?> ingredient = Class.forName("dev.emi.emi.api.stack.EmiIngredient");
        emiIngredientGetEmiStacks = ingredient.getMethod("getEmiStacks");

        Class<?> emiStack = Class.forName("dev.emi.emi.api.stack.EmiStack");
        emiStackGetItemStack = emiStack.getMethod("getItemStack");
    }

    private static void ensureEmiRecipeMethods() throws Exception {
        if (emiGetRecipeManager != null) {
            return;
        }

        Class<?> api = Class.forName("dev.emi.emi.api.EmiApi");
        emiGetRecipeManager = api.getMethod("getRecipeManager");

        Class<?> manager = Class.forName("dev.emi.emi.api.recipe.EmiRecipeManager");
        Class<?> emiStack = Class.forName("dev.emi.emi.api.stack.EmiStack");
        emiGetRecipesByOutput = manager.getMethod("getRecipesByOutput", emiStack);
        emiStackOfItemStack = emiStack.getMethod("of", ItemStack.class);

        Class<?> recipe = Class.forName("dev.emi.emi.api.recipe.EmiRecipe");
        emiRecipeGetInputs = recipe.getMethod("getInputs");
        emiRecipeGetOutputs = recipe.getMethod("getOutputs");
        emiRecipeGetId = recipe.getMethod("getId");
        emiRecipeGetCategory = recipe.getMethod("getCategory");

        Class<?> category = Class.forName("dev.emi.emi.api.recipe.EmiRecipeCategory");
        emiCategoryGetId = category.getMethod("getId");
    }

    /**
     * Walks runtime, overlay, focused entry and entry value; the overlay and the entry may each
     * come wrapped in an Optional, and an empty one ends with ItemStack.EMPTY.
     */
    private static ItemStack getReiHoveredStack() {
        if (!isReiPresent()) {
            return ItemStack.EMPTY;
        }

        try {
            Class<?> runtimeClass = Class.forName("me.shedaniel.rei.api.client.REIRuntime");

            Method getInstance = runtimeClass.getMethod("getInstance");
            Object runtime = getInstance.invoke(null);

            Method getOverlay = runtimeClass.getMethod("getOverlay");
            Object overlayOpt = getOverlay.invoke(runtime);
            if (!(overlayOpt instanceof Optional<?> optional) || optional.isEmpty()) {
                return ItemStack.EMPTY;
            }

            Object overlay = optional.get();
            // Names are tried in the given order, so getFocusedEntry wins when an overlay has more
            // than one of them.
            Method getEntry = findNoArgMethod(overlay.getClass(), "getFocusedEntry", "getEntryUnderMouse", "getFocusedStack");
            if (getEntry == null) {
                return ItemStack.EMPTY;
            }

            Object entry = getEntry.invoke(overlay);
            if (entry instanceof Optional<?> entryOpt) {
                if (entryOpt.isEmpty()) {
                    return ItemStack.EMPTY;
                }
                entry = entryOpt.get();
            }

            if (entry == null) {
                return ItemStack.EMPTY;
            }

            Method getValue = entry.getClass().getMethod("getValue");
            Object value = getValue.invoke(entry);
            if (value instanceof ItemStack stack && !stack.isEmpty()) {
                return stack;
            }

            // Fallback for entries whose getValue is not a non-empty ItemStack; a failure here
            // alone still ends in ItemStack.EMPTY rather than an exception.
            try {
                Method cheats = entry.getClass().getMethod("cheats");
                Object cheated = cheats.invoke(entry);
                Method cheatedValue = cheated.getClass().getMethod("getValue");
                Object cheatedStack = cheatedValue.invoke(cheated);
                if (cheatedStack instanceof ItemStack stack && !stack.isEmpty()) {
                    return stack;
                }
            } catch (Throwable ignored) {
            }

            return ItemStack.EMPTY;
        } catch (Throwable ignored) {
            return ItemStack.EMPTY;
        }
    }

    /**
     * The runtime is obtained only through Internal.getRuntime; when that lookup fails or returns
     * null, the result is empty.
     */
    private static ItemStack getJeiHoveredStack() {
        if (!isJeiPresent()) {
            return ItemStack.EMPTY;
        }

        try {
            Object runtime = null;

            try {
                Class<?> internal = Class.forName("mezz.jei.common.Internal");
                Method getRuntime = internal.getMethod("getRuntime");
                runtime = getRuntime.invoke(null);
            } catch (Throwable ignored) {
            }

            if (runtime == null) {
                return ItemStack.EMPTY;
            }

            Method getIngredientListOverlay = runtime.getClass().getMethod("getIngredientListOverlay");
            Object overlay = getIngredientListOverlay.invoke(runtime);

            // The typed overload with ItemStack.class is tried first; if it is missing, throws or
            // yields nothing, the no-argument overload is used.
            try {
                Method getIngredientUnderMouse = overlay.getClass().getMethod("getIngredientUnderMouse", Class.class);
                Object typed = getIngredientUnderMouse.invoke(overlay, ItemStack.class);
                ItemStack stack = unwrapItemStack(typed);
                if (!stack.isEmpty()) {
                    return stack;
                }
            } catch (Throwable ignored) {
            }

            Method getIngredientUnderMouse = overlay.getClass().getMethod("getIngredientUnderMouse");
            Object under = getIngredientUnderMouse.invoke(overlay);
            return unwrapItemStack(under);
        } catch (Throwable ignored) {
            return ItemStack.EMPTY;
        }
    }

    /**
     * Accepts a bare stack or an Optional holding one; anything else, including an empty Optional
     * or an empty stack, gives ItemStack.EMPTY.
     */
    private static ItemStack unwrapItemStack(Object value) {
        if (value instanceof ItemStack stack && !stack.isEmpty()) {
            return stack;
        }

        if (value instanceof Optional<?> opt && opt.isPresent()) {
            Object inner = opt.get();
            if (inner instanceof ItemStack stack && !stack.isEmpty()) {
                return stack;
            }
        }

        return ItemStack.EMPTY;
    }

    /**
     * Returns the public no-argument method for the first name that exists, in the order given, or
     * null when none of the names is found.
     */
    private static Method findNoArgMethod(Class<?> type, String... names) {
        for (String name : names) {
            try {
                return type.getMethod(name);
            } catch (NoSuchMethodException ignored) {
            }
        }

        for (Method method : type.getMethods()) {
            for (String name : names) {
                if (method.getName().equals(name) && method.getParameterCount() == 0) {
                    return method;
                }
            }
        }

        return null;
    }
}
