// Stand-in for the game: an entity's values that the server sends to clients when they change.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SynchedEntityData {
    private static int nextId;
    private final Map<Integer, Object> values;
    private final Set<Integer> dirty = new LinkedHashSet<>();

    private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }

    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        // One counter for every class here and owner is ignored; the game numbers ids per entity
        // class, after its parent's.
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.id())) throw new IllegalArgumentException("Data accessor " + accessor.id() + " was never defined");
        return (T) values.get(accessor.id());
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        get(accessor);
        // No entity is told of the change here; the game calls onSyncedDataUpdated for it.
        if (!Objects.equals(values.put(accessor.id(), value), value)) dirty.add(accessor.id());
    }

    /** The changed values since the last call, as the server sends them. */
    public Map<Integer, Object> packDirty() {
        Map<Integer, Object> out = new HashMap<>();
        dirty.forEach(id -> out.put(id, values.get(id)));
        dirty.clear();
        return out;
    }

    public Map<Integer, Object> packAll() { dirty.clear(); return new HashMap<>(values); }
    public void assignValues(Map<Integer, Object> received) { values.putAll(received); }

    public static class Builder {
        private final Map<Integer, Object> values = new HashMap<>();

        public Builder(Object owner) {}
        public <T> Builder define(EntityDataAccessor<T> accessor, T value) { values.put(accessor.id(), value); return this; }
        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
