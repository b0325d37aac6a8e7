// Stand-in for REI's REIRuntime: its overlay, and the entry under the cursor there.
package me.shedaniel.rei.api.client;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public final class REIRuntime {
    private static final REIRuntime INSTANCE = new REIRuntime();
    /** Empty until the player hovers an entry in REI. */
    public static ItemStack hovered = ItemStack.EMPTY;

    public static REIRuntime getInstance() {
        return INSTANCE;
    }

    /**
     * Always present in this stub; in REI it is empty while no overlay is shown.
     */
    public Optional<Overlay> getOverlay() {
        return Optional.of(new Overlay());
    }

    public static final class Overlay {
        public Optional<Entry> getFocusedEntry() {
            return hovered.isEmpty() ? Optional.empty() : Optional.of(new Entry(hovered));
        }
    }

    public record Entry(ItemStack getValue) {}
}
