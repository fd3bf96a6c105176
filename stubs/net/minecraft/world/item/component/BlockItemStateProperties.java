// Stand-in for net.minecraft.world.item.component.BlockItemStateProperties (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.component;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import org.jetbrains.annotations.Nullable;

public record BlockItemStateProperties(Map<String, String> properties) {
    public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());

    public <T extends Comparable<T>> BlockItemStateProperties with(Property<T> property, T value) {
        Map<String, String> copy = new LinkedHashMap<>(properties);
        copy.put(property.getName(), property.getName(value));
        return new BlockItemStateProperties(Map.copyOf(copy));
    }

    public <T extends Comparable<T>> BlockItemStateProperties with(Property<T> property, BlockState state) {
        return with(property, state.getValue(property));
    }

    @Nullable
    public <T extends Comparable<T>> T get(Property<T> property) {
        String value = properties.get(property.getName());
        return value == null ? null : property.getValue(value).orElse(null);
    }

    public BlockState apply(BlockState state) {
        BlockState result = state;
        for (Property<?> property : state.getProperties()) {
            result = applyOne(result, property);
        }
        return result;
    }

    private <T extends Comparable<T>> BlockState applyOne(BlockState state, Property<T> property) {
        T value = get(property);
        return value == null ? state : state.setValue(property, value);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }
}
