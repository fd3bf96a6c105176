// Stand-in for net.neoforged.neoforge.client.model.generators.loaders.CompositeModelBuilder (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators.loaders;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.generators.CustomLoaderBuilder;
import net.neoforged.neoforge.client.model.generators.ModelBuilder;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** A model made of named child models. */
public class CompositeModelBuilder<T extends ModelBuilder<T>> extends CustomLoaderBuilder<T> {
    private final Map<String, T> childModels = new LinkedHashMap<>();

    protected CompositeModelBuilder(T parent, ExistingFileHelper existingFileHelper) {
        super(ResourceLocation.fromNamespaceAndPath("neoforge", "composite"), parent, existingFileHelper);
    }

    public static <T extends ModelBuilder<T>> CompositeModelBuilder<T> begin(T parent, ExistingFileHelper existingFileHelper) {
        return new CompositeModelBuilder<>(parent, existingFileHelper);
    }

    public CompositeModelBuilder<T> child(String name, T modelBuilder) {
        childModels.put(name, modelBuilder);
        return this;
    }

    @Override
    public JsonObject toJson(JsonObject json) {
        json = super.toJson(json);
        JsonObject children = new JsonObject();
        childModels.forEach((name, model) -> children.add(name, model.toJson()));
        json.add("children", children);
        return json;
    }
}
