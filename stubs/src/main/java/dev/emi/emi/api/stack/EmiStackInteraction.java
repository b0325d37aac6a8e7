// Stand-in for EMI's EmiStackInteraction: what the cursor is over.
package dev.emi.emi.api.stack;

public record EmiStackInteraction(EmiIngredient getStack) {
    public boolean isEmpty() {
        return getStack.getEmiStacks().stream().allMatch(stack -> stack.getItemStack().isEmpty());
    }
}
