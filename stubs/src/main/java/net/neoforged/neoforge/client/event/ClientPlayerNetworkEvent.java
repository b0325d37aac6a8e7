// Stand-in for NeoForge's ClientPlayerNetworkEvent: LoggingOut is posted on the game bus when the player leaves.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
