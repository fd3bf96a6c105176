// Stand-in for net.minecraft.advancements.critereon.StatePropertiesPredicate (not served here): only what Bear Necessities calls.
package net.minecraft.advancements.critereon;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Matches block states whose named properties have the given values. */
public record StatePropertiesPredicate(Map<String, String> properties) {
    /**
     * Only exact values are compared, by name, while the game's predicate also supports ranges of
     * values.
     */
    public boolean matches(BlockState state) {
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            Property<?> property = state.getBlock().getStateDefinition().getProperty(entry.getKey());
            if (property == null || !entry.getValue().equals(valueName(state, property))) {
                return false;
            }
        }
        return true;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    public static class Builder {
        private final Map<String, String> properties = new LinkedHashMap<>();

        public static Builder properties() {
            return new Builder();
        }

        public Builder hasProperty(Property<Integer> property, int value) {
            properties.put(property.getName(), Integer.toString(value));
            return this;
        }

        public Optional<StatePropertiesPredicate> build() {
            return Optional.of(new StatePropertiesPredicate(Map.copyOf(properties)));
        }
    }
}
