// Stand-in for net.neoforged.neoforge.client.model.generators.MultiPartBlockStateBuilder (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** A block state file of parts: each part's models apply when its conditions hold. */
public class MultiPartBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    private final List<PartBuilder> parts = new ArrayList<>();

    MultiPartBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    public ConfiguredModel.Builder<PartBuilder> part() {
        return new ConfiguredModel.Builder<>(models -> new PartBuilder(models));
    }

    @Override
    public JsonObject toJson() {
        JsonArray multipart = new JsonArray();
        for (PartBuilder part : parts) {
            multipart.add(part.toJson());
        }
        JsonObject root = new JsonObject();
        root.add("multipart", multipart);
        return root;
    }

    public class PartBuilder {
        private final List<ConfiguredModel> models;
        private final Map<Property<?>, List<Comparable<?>>> conditions = new LinkedHashMap<>();

        PartBuilder(ConfiguredModel[] models) {
            this.models = List.of(models);
        }

        /**
         * NeoForge throws when a part is given a condition on the same property twice; this stub
         * replaces the earlier values.
         */
        @SafeVarargs
        public final <T extends Comparable<T>> PartBuilder condition(Property<T> property, T... values) {
            if (!owner.getStateDefinition().getProperties().contains(property)) {
                throw new IllegalArgumentException(owner + " has no property " + property);
            }
            conditions.put(property, Arrays.asList(values));
            return this;
        }

        public MultiPartBlockStateBuilder end() {
            parts.add(this);
            return MultiPartBlockStateBuilder.this;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            if (!conditions.isEmpty()) {
                JsonObject when = new JsonObject();
                conditions.forEach((property, values) -> when.addProperty(property.getName(),
                        values.stream().map(value -> valueName(property, value)).collect(Collectors.joining("|"))));
                json.add("when", when);
            }
            json.add("apply", models.size() == 1 ? models.getFirst().toJson() : array(models));
            return json;
        }

        private JsonArray array(List<ConfiguredModel> configuredModels) {
            JsonArray array = new JsonArray();
            configuredModels.forEach(model -> array.add(model.toJson()));
            return array;
        }

        @SuppressWarnings("unchecked")
        private <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
            return property.getName((T) value);
        }
    }
}
