// Stand-in for Forge's registry: a map of ids to entries with a default entry for unknown ids.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new java.util.IdentityHashMap<>();
    private final ResourceLocation defaultKey;

    public IForgeRegistry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

    /**
     * Returns the value and never freezes, unlike Forge's register, which returns void.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (entries.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        entries.put(id, value);
        keys.put(value, id);
        return value;
    }

    public T getValue(ResourceLocation id) {
        T value = entries.get(id);
        return value != null || defaultKey == null ? value : entries.get(defaultKey);
    }

    public ResourceLocation getKey(T value) { return keys.get(value); }
    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }
}
