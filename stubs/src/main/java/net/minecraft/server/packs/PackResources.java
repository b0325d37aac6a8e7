// Stand-in for Minecraft's PackResources: one pack of resources.
package net.minecraft.server.packs;

public interface PackResources {}
