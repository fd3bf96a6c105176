// Stand-in for net.neoforged.neoforge.client.model.generators.ModelFile (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public abstract class ModelFile {
    protected ResourceLocation location;

    protected ModelFile(ResourceLocation location) {
        this.location = location;
    }

    protected abstract boolean exists();

    public ResourceLocation getLocation() {
        if (!exists()) {
            throw new IllegalStateException("Model at " + location + " does not exist");
        }
        return location;
    }

    /** A reference to a model that is not generated here (vanilla's or the mod's own resources). */
    public static class UncheckedModelFile extends ModelFile {
        public UncheckedModelFile(ResourceLocation location) {
            super(location);
        }

        @Override
        protected boolean exists() {
            return true;
        }
    }
}
