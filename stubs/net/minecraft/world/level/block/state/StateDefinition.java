// Stand-in for net.minecraft.world.level.block.state.StateDefinition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    /**
     * Keeps the builder's insertion order, so getProperties, any and toString follow the order of
     * add calls; the real class sorts properties by name.
     */
    private final Map<String, Property<?>> propertiesByName;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new ConcurrentHashMap<>();
    private final Factory<O, S> factory;
    private volatile List<S> possibleStates;

    private StateDefinition(O owner, Map<String, Property<?>> propertiesByName, Factory<O, S> factory) {
        this.owner = owner;
        this.propertiesByName = propertiesByName;
        this.factory = factory;
    }

    public O getOwner() {
        return owner;
    }

    public Collection<Property<?>> getProperties() {
        return java.util.Collections.unmodifiableCollection(propertiesByName.values());
    }

    public Property<?> getProperty(String name) {
        return propertiesByName.get(name);
    }

    public S any() {
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : propertiesByName.values()) {
            values.put(property, property.getPossibleValues().iterator().next());
        }
        return stateFor(values);
    }

    public List<S> getPossibleStates() {
        List<S> result = possibleStates;
        if (result == null) {
            List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
            combinations.add(new HashMap<>());
            for (Property<?> property : propertiesByName.values()) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> partial : combinations) {
                    for (Comparable<?> value : property.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> extended = new HashMap<>(partial);
                        extended.put(property, value);
                        next.add(extended);
                    }
                }
                combinations = next;
            }
            List<S> built = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> values : combinations) {
                built.add(stateFor(values));
            }
            result = List.copyOf(built);
            possibleStates = result;
        }
        return result;
    }

    /**
     * Each state is built on first request and cached by its value map; the real class builds
     * every combination up front.
     */
    S stateFor(Map<Property<?>, Comparable<?>> values) {
        S existing = states.get(values);
        if (existing != null) {
            return existing;
        }
        Map<Property<?>, Comparable<?>> key = Map.copyOf(values);
        return states.computeIfAbsent(key, k -> {
            S state = factory.create(owner, k);
            state.bind(this::stateFor, getProperties());
            return state;
        });
    }

    @Override
    public String toString() {
        return "StateDefinition{block=" + owner + ", properties=" + propertiesByName.keySet() + "}";
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Checks only value count and duplicate names; the real builder also rejects property and
         * value names with characters other than lowercase letters, digits and underscores.
         */
        public Builder<O, S> add(Property<?>... toAdd) {
            for (Property<?> property : toAdd) {
                if (property.getPossibleValues().size() <= 1) {
                    throw new IllegalArgumentException(owner + " attempted use property " + property.getName()
                            + " with <= 1 possible values");
                }
                if (properties.containsKey(property.getName())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + property.getName());
                }
                properties.put(property.getName(), property);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, new LinkedHashMap<>(properties), factory);
        }
    }
}
