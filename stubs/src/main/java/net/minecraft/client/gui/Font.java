// Stand-in for Minecraft's Font: handed to every text draw (the stand-in measures nothing).
package net.minecraft.client.gui;

public class Font {}
