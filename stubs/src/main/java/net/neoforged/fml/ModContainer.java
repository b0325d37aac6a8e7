// Stand-in for NeoForge's ModContainer: a loaded mod and its event bus.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

public record ModContainer(String modId, IEventBus eventBus) {}
