// Stand-in for net.minecraft.world.level.block.state.StateHolder (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    private Function<Map<Property<?>, Comparable<?>>, S> lookup;
    private Collection<Property<?>> properties;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(values);
    }

    void bind(Function<Map<Property<?>, Comparable<?>>, S> lookup, Collection<Property<?>> properties) {
        this.lookup = lookup;
        this.properties = properties;
    }

    /**
     * Returns whatever bind supplied, so it is null for a state made straight from its
     * constructor; the real class derives it from the state's own values.
     */
    public Collection<Property<?>> getProperties() {
        return properties;
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public <T extends Comparable<T>> boolean hasProperty(Property<T> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner
                    + ", it is not an allowed value");
        }
        return with(property, value);
    }

    public <T extends Comparable<T>> S cycle(Property<T> property) {
        T current = getValue(property);
        Iterator<T> iterator = property.getPossibleValues().iterator();
        T first = null;
        while (iterator.hasNext()) {
            T candidate = iterator.next();
            if (first == null) {
                first = candidate;
            }
            if (candidate.equals(current)) {
                return with(property, iterator.hasNext() ? iterator.next() : first);
            }
        }
        return with(property, first);
    }

    /**
     * Finds the changed state through the bound lookup on each call, so an unbound state fails
     * here; the real class reads a precomputed neighbour table.
     */
    private S with(Property<?> property, Comparable<?> value) {
        if (value.equals(values.get(property))) {
            return self();
        }
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return lookup.apply(changed);
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(String.valueOf(owner));
        if (!values.isEmpty()) {
            builder.append('[');
            builder.append(properties.stream()
                    .map(property -> property.getName() + "=" + nameOf(property))
                    .collect(Collectors.joining(",")));
            builder.append(']');
        }
        return builder.toString();
    }

    private <T extends Comparable<T>> String nameOf(Property<T> property) {
        return property.getName(getValue(property));
    }
}
