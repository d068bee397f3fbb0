// Stand-in for the game: a registry of ids and values, with an optional default entry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new LinkedHashMap<>();
    private final ResourceLocation defaultId;

    public Registry(ResourceLocation defaultId) { this.defaultId = defaultId; }

    /**
     * Never frozen here; the game refuses registration once loading freezes its registries.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        keys.put(value, id);
        return value;
    }
    public T get(ResourceLocation id) { return byId.containsKey(id) || defaultId == null ? byId.get(id) : byId.get(defaultId); }
    public ResourceLocation getKey(T value) { return keys.get(value); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
}
