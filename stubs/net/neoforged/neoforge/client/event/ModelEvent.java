// Stand-in for net.neoforged.neoforge.client.event.ModelEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    protected ModelEvent() {
    }

    /** Fired after baking so the baked models can be replaced or wrapped. */
    public static class ModifyBakingResult extends ModelEvent implements IModBusEvent {
        private final Map<ModelResourceLocation, BakedModel> models;

        public ModifyBakingResult(Map<ModelResourceLocation, BakedModel> models) {
            this.models = models;
        }

        public Map<ModelResourceLocation, BakedModel> getModels() {
            return models;
        }
    }

    /** Fired when the model manager holds the final baked models. */
    public static class BakingCompleted extends ModelEvent implements IModBusEvent {
        private final ModelManager modelManager;
        private final Map<ModelResourceLocation, BakedModel> models;

        public BakingCompleted(ModelManager modelManager, Map<ModelResourceLocation, BakedModel> models) {
            this.modelManager = modelManager;
            this.models = models;
        }

        public ModelManager getModelManager() {
            return modelManager;
        }

        public Map<ModelResourceLocation, BakedModel> getModels() {
            return models;
        }
    }

    /** Collects the models to load and bake besides those of blocks and items. */
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        private final Set<ModelResourceLocation> models = new LinkedHashSet<>();

        public RegisterAdditional() {
        }

        public void register(ModelResourceLocation model) {
            models.add(model);
        }

        public Set<ModelResourceLocation> getModels() {
            return models;
        }
    }
}
