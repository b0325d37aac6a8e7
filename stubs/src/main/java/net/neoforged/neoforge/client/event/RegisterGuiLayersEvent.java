// Stand-in for NeoForge's RegisterGuiLayersEvent: the layers it takes are drawn every frame.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    private final List<BiConsumer<GuiGraphicsExtractor, DeltaTracker>> layers;

    public RegisterGuiLayersEvent(List<BiConsumer<GuiGraphicsExtractor, DeltaTracker>> layers) {
        this.layers = layers;
    }

    public void registerAboveAll(Identifier id, BiConsumer<GuiGraphicsExtractor, DeltaTracker> layer) {
        // This stub drops the id, by which NeoForge keys each layer.
        layers.add(layer);
    }
}
