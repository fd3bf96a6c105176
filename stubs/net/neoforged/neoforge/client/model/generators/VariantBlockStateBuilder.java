// Stand-in for net.neoforged.neoforge.client.model.generators.VariantBlockStateBuilder (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A block state file of variants: each partial state (some property values) maps to its models. */
public class VariantBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    private final Map<PartialBlockstate, List<ConfiguredModel>> models = new LinkedHashMap<>();
    private final Set<BlockState> coveredStates = new HashSet<>();

    VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    public Map<PartialBlockstate, List<ConfiguredModel>> getModels() {
        return models;
    }

    public Block getOwner() {
        return owner;
    }

    public VariantBlockStateBuilder addModels(PartialBlockstate state, ConfiguredModel... configuredModels) {
        if (!models.containsKey(state)) {
            for (BlockState fullState : owner.getStateDefinition().getPossibleStates()) {
                if (state.test(fullState) && !coveredStates.add(fullState)) {
                    throw new IllegalArgumentException("Block state " + fullState + " is already covered by another variant");
                }
            }
        }
        models.computeIfAbsent(state, ignored -> new ArrayList<>()).addAll(Arrays.asList(configuredModels));
        return this;
    }

    public VariantBlockStateBuilder setModels(PartialBlockstate state, ConfiguredModel... configuredModels) {
        if (models.containsKey(state)) {
            throw new IllegalArgumentException("Models are already set for " + state);
        }
        return addModels(state, configuredModels);
    }

    public PartialBlockstate partialState() {
        return new PartialBlockstate(owner, this);
    }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        return forAllStatesExcept(mapper);
    }

    public VariantBlockStateBuilder forAllStatesExcept(Function<BlockState, ConfiguredModel[]> mapper, Property<?>... ignored) {
        Set<PartialBlockstate> seen = new HashSet<>();
        for (BlockState fullState : owner.getStateDefinition().getPossibleStates()) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(fullState.getValues());
            for (Property<?> property : ignored) {
                values.remove(property);
            }
            PartialBlockstate partialState = new PartialBlockstate(owner, values, this);
            if (seen.add(partialState)) {
                setModels(partialState, mapper.apply(fullState));
            }
        }
        return this;
    }

    @Override
    public JsonObject toJson() {
        // This stub never checks that every state is covered. NeoForge's toJson throws when some
        // possible state of the block has no model.
        JsonObject variants = new JsonObject();
        models.forEach((state, stateModels) -> {
            if (stateModels.size() == 1) {
                variants.add(state.toString(), stateModels.getFirst().toJson());
            } else {
                JsonArray array = new JsonArray();
                stateModels.forEach(model -> array.add(model.toJson()));
                variants.add(state.toString(), array);
            }
        });
        JsonObject root = new JsonObject();
        root.add("variants", variants);
        return root;
    }

    /** Some property values of one block; the states it covers are those with these values. */
    public static final class PartialBlockstate {
        private final Block owner;
        private final SortedMap<Property<?>, Comparable<?>> setStates =
                new TreeMap<>(Comparator.comparing(Property::getName));
        private final VariantBlockStateBuilder outerBuilder;

        PartialBlockstate(Block owner, VariantBlockStateBuilder outerBuilder) {
            this.owner = owner;
            this.outerBuilder = outerBuilder;
        }

        PartialBlockstate(Block owner, Map<Property<?>, Comparable<?>> values, VariantBlockStateBuilder outerBuilder) {
            this(owner, outerBuilder);
            setStates.putAll(values);
        }

        public <T extends Comparable<T>> PartialBlockstate with(Property<T> property, T value) {
            if (!owner.getStateDefinition().getProperties().contains(property)) {
                throw new IllegalArgumentException(owner + " has no property " + property);
            }
            if (!property.getPossibleValues().contains(value)) {
                throw new IllegalArgumentException(value + " is not a value of " + property);
            }
            if (setStates.putIfAbsent(property, value) != null) {
                throw new IllegalArgumentException("Property " + property + " is already set on this partial state");
            }
            return this;
        }

        public ConfiguredModel.Builder<PartialBlockstate> modelForState() {
            return new ConfiguredModel.Builder<>(configuredModels -> {
                outerBuilder.addModels(this, configuredModels);
                return this;
            });
        }

        public VariantBlockStateBuilder setModels(ConfiguredModel... configuredModels) {
            return outerBuilder.setModels(this, configuredModels);
        }

        public PartialBlockstate partialState() {
            return outerBuilder.partialState();
        }

        public boolean test(BlockState state) {
            if (state.getBlock() != owner) {
                return false;
            }
            for (Map.Entry<Property<?>, Comparable<?>> entry : setStates.entrySet()) {
                if (!entry.getValue().equals(state.getValues().get(entry.getKey()))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PartialBlockstate partial && owner == partial.owner && setStates.equals(partial.setStates);
        }

        @Override
        public int hashCode() {
            return Objects.hash(owner, setStates);
        }

        @Override
        public String toString() {
            return setStates.entrySet().stream()
                    .map(entry -> entry.getKey().getName() + "=" + valueName(entry.getKey(), entry.getValue()))
                    .collect(Collectors.joining(","));
        }

        @SuppressWarnings("unchecked")
        private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
            return property.getName((T) value);
        }
    }
}
