// Stand-in for Minecraft's StateHolder: an owner plus property values, changed by copying.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    protected final Map<Property<?>, Object> values;

    protected StateHolder(O owner, Map<Property<?>, Object> values) {
        this.owner = owner;
        this.values = Map.copyOf(values);
    }

    protected abstract S create(Map<Property<?>, Object> values);

    public <T> S m_61124_(Property<T> property, T value) {
        Map<Property<?>, Object> copy = new HashMap<>(values);
        copy.put(property, value);
        return create(copy);
    }

    /**
     * A property the state lacks gives null here, where Minecraft throws IllegalArgumentException.
     */
    public <T> T m_61143_(Property<T> property) { return property.type().cast(values.get(property)); }

    @Override
    public boolean equals(Object o) {
        return o instanceof StateHolder<?, ?> s && s.getClass() == getClass() && s.owner == owner && s.values.equals(values);
    }

    @Override
    public int hashCode() { return System.identityHashCode(owner) * 31 + values.hashCode(); }
}
