package com.normetor.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the protected {@code hoveredSlot} field of inventory screens without
 * changing vanilla behavior.
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {

    /**
     * Null when the cursor is over no slot; callers must check before use.
     */
    @Accessor("hoveredSlot")
    @Nullable
    Slot getHoveredSlot();
}
