// Stand-in for Minecraft's DeltaTracker: frame timing handed to gui layers.
package net.minecraft.client;

/**
 * This stub has no timing methods, unlike Minecraft's.
 */
public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {};
}
