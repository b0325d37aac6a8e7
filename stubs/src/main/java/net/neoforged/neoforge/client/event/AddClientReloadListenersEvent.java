// Stand-in for NeoForge's AddClientReloadListenersEvent: its listeners run at start and on every resource reload.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;

public class AddClientReloadListenersEvent extends Event {
    private final List<ResourceManagerReloadListener> listeners;

    public AddClientReloadListenersEvent(List<ResourceManagerReloadListener> listeners) {
        this.listeners = listeners;
    }

    public void addListener(Identifier id, ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }
}
