// Stand-in for EMI's EmiIngredient: the stacks one input accepts.
package dev.emi.emi.api.stack;

import java.util.List;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();
}
