// Stand-in for JEI's Internal: its runtime, whose ingredient list knows the entry under the cursor.
package mezz.jei.common;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public final class Internal {
    /** Empty until the player hovers an entry in JEI. */
    public static ItemStack hovered = ItemStack.EMPTY;

    private Internal() {}

    public static Runtime getRuntime() {
        return new Runtime();
    }

    public static final class Runtime {
        public IngredientListOverlay getIngredientListOverlay() {
            return new IngredientListOverlay();
        }
    }

    public static final class IngredientListOverlay {
        public <T> Optional<T> getIngredientUnderMouse(Class<T> type) {
            return Optional.of(hovered).filter(stack -> !stack.isEmpty()).filter(type::isInstance).map(type::cast);
        }

        public Optional<Object> getIngredientUnderMouse() {
            return Optional.of(hovered).filter(stack -> !stack.isEmpty()).map(Object.class::cast);
        }
    }
}
