// Stand-in for Minecraft's SlotDisplay: a shown stack.
package net.minecraft.world.item.crafting.display;

import java.util.List;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;

public record SlotDisplay(ItemStack stack) {
    public List<ItemStack> resolveForStacks(ContextMap context) {
        return stack.isEmpty() ? List.of() : List.of(stack.copy());
    }
}
