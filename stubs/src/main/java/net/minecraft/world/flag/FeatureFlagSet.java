// Stand-in for Minecraft's FeatureFlagSet: the level's enabled features (the stand-in has no optional ones).
package net.minecraft.world.flag;

public final class FeatureFlagSet {}
