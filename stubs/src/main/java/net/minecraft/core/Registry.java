// Stand-in for Minecraft's Registry: values by id, in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * An unknown id gives null here, unlike Minecraft's defaulted item registry, which gives air.
 */
public final class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public T getValue(ResourceKey<T> key) {
        return byId.get(key.identifier());
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
