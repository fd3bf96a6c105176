// Stand-in for net.neoforged.neoforge.client.model.generators.ItemModelBuilder (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ItemModelBuilder extends ModelBuilder<ItemModelBuilder> {
    protected final List<OverrideBuilder> overrides = new ArrayList<>();

    public ItemModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation, existingFileHelper);
    }

    public OverrideBuilder override() {
        OverrideBuilder override = new OverrideBuilder();
        overrides.add(override);
        return override;
    }

    @Override
    public JsonObject toJson() {
        JsonObject root = super.toJson();
        if (!overrides.isEmpty()) {
            JsonArray overridesJson = new JsonArray();
            overrides.forEach(override -> overridesJson.add(override.toJson()));
            root.add("overrides", overridesJson);
        }
        return root;
    }

    public class OverrideBuilder {
        @Nullable
        private ModelFile model;
        private final Map<ResourceLocation, Float> predicates = new LinkedHashMap<>();

        public OverrideBuilder model(ModelFile model) {
            this.model = model;
            return this;
        }

        public OverrideBuilder predicate(ResourceLocation key, float value) {
            predicates.put(key, value);
            return this;
        }

        public ItemModelBuilder end() {
            return ItemModelBuilder.this;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            JsonObject predicateJson = new JsonObject();
            predicates.forEach((key, value) -> predicateJson.addProperty(key.toString(), value));
            json.add("predicate", predicateJson);
            if (model != null) {
                json.addProperty("model", model.getLocation().toString());
            }
            return json;
        }
    }
}
