package com.normetor.client.recipe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The tracked recipes, kept by id in the order they were added; only enabled entries take part in
 * matching and highlighting.
 */
public final class SearchManager {
    /**
     * One list for the whole client; every caller of get() sees the same entries.
     */
    private static final SearchManager INSTANCE = new SearchManager();

    /**
     * Insertion order is the order of the tracked list; put on a known key keeps the key's place.
     */
    private final Map<String, TrackedRecipe> tracked = new LinkedHashMap<>();

    private SearchManager() {}

    public static SearchManager get() {
        return INSTANCE;
    }

    /**
     * True when the id is new. A known id is replaced where it stands, so the list order does not
     * jump when a recipe is added twice.
     */
    public boolean addOrUpdate(TrackedRecipe recipe) {
        // put returns the replaced entry, so null means the id was new.
        return tracked.put(recipe.id(), recipe) == null;
    }

    public void remove(String id) {
        tracked.remove(id);
    }

    public void clear() {
        tracked.clear();
    }

    public List<TrackedRecipe> all() {
        // A copy, so callers can remove or clear entries while walking the result.
        return new ArrayList<>(tracked.values());
    }

    public boolean isEmpty() {
        return tracked.isEmpty();
    }

    public boolean hasTracked() {
        return !tracked.isEmpty();
    }

    public int totalCount() {
        return tracked.size();
    }

    public int enabledCount() {
        return (int) tracked.values().stream().filter(TrackedRecipe::enabled).count();
    }

    /**
     * Pauses every entry while any is searching, otherwise enables them all; true when it resumed.
     */
    public boolean togglePauseAll() {
        // With any entry enabled this pauses all and returns false. For example, one of two
        // enabled gives two disabled.
        boolean resume = !isSearching();
        for (TrackedRecipe recipe : tracked.values()) {
            // Only entries not yet in the target state are flipped, because toggling is the only
            // way to change the flag.
            if (recipe.enabled() != resume) {
                recipe.toggleEnabled();
            }
        }
        return resume;
    }

    public boolean isSearching() {
        return tracked.values().stream().anyMatch(TrackedRecipe::enabled);
    }

    public boolean matchesStack(ItemStack stack) {
        for (TrackedRecipe recipe : tracked.values()) {
            // Disabled entries are skipped even when their matchers would accept the stack.
            if (recipe.enabled() && recipe.matchers().stream().anyMatch(matcher -> matcher.test(stack))) {
                return true;
            }
        }
        return false;
    }

    /** Every item an enabled entry accepts, so containers can be matched without a stack. */
    public Set<Item> activeItems() {
        // A new set on each call, built from the full matchers, so alternatives such as charcoal
        // beside coal are included.
        Set<Item> items = new HashSet<>();
        for (TrackedRecipe recipe : tracked.values()) {
            if (recipe.enabled()) {
                for (Ingredient matcher : recipe.matchers()) {
                    matcher.items().map(Holder::value).forEach(items::add);
                }
            }
        }
        return items;
    }
}
