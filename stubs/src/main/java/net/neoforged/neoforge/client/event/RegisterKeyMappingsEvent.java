// Stand-in for NeoForge's RegisterKeyMappingsEvent: the key mappings it takes become the game's key options.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> options;
    private final List<KeyMapping.Category> categories;

    public RegisterKeyMappingsEvent(List<KeyMapping> options, List<KeyMapping.Category> categories) {
        this.options = options;
        this.categories = categories;
    }

    public void registerCategory(KeyMapping.Category category) {
        categories.add(category);
    }

    public void register(KeyMapping mapping) {
        if (!categories.contains(mapping.getCategory())) {
            throw new IllegalStateException("Unregistered key category " + mapping.getCategory().id());
        }
        options.add(mapping);
    }
}
