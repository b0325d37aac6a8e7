// Stand-in for NeoForge's ExtractLevelRenderStateEvent: posted on the game bus every frame the world is drawn.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class ExtractLevelRenderStateEvent extends Event {}
