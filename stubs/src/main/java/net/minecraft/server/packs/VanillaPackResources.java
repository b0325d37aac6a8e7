// Stand-in for Minecraft's VanillaPackResources: the game's own pack, which here is the class path.
package net.minecraft.server.packs;

public class VanillaPackResources implements PackResources {}
