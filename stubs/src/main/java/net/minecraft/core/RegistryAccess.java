// Stand-in for Minecraft's RegistryAccess: the level's registries (the stand-in's are all built in).
package net.minecraft.core;

public final class RegistryAccess {}
