// Stand-in for net.neoforged.neoforge.client.model.generators.ConfiguredModel (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/** A model with its rotation, as a block state variant or multipart part names it. */
public final class ConfiguredModel {
    public final ModelFile model;
    public final int rotationX;
    public final int rotationY;
    public final boolean uvLock;

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY, boolean uvLock) {
        if (rotationX % 90 != 0 || rotationY % 90 != 0) {
            throw new IllegalArgumentException("Model rotations must be multiples of 90: " + rotationX + ", " + rotationY);
        }
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.uvLock = uvLock;
    }

    public ConfiguredModel(ModelFile model) {
        this(model, 0, 0, false);
    }

    public static Builder<?> builder() {
        return new Builder<>(null);
    }

    /**
     * Never writes a weight, unlike NeoForge's ConfiguredModel, which has a weight field and adds
     * it to the JSON when it is not 1.
     */
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) {
            json.addProperty("x", rotationX);
        }
        if (rotationY != 0) {
            json.addProperty("y", rotationY);
        }
        if (uvLock) {
            json.addProperty("uvlock", true);
        }
        return json;
    }

    public static final class Builder<T> {
        @Nullable
        private final Function<ConfiguredModel[], T> callback;
        @Nullable
        private ModelFile modelFile;
        private int rotationX;
        private int rotationY;
        private boolean uvLock;

        Builder(@Nullable Function<ConfiguredModel[], T> callback) {
            this.callback = callback;
        }

        public Builder<T> modelFile(ModelFile model) {
            this.modelFile = model;
            return this;
        }

        public Builder<T> rotationX(int value) {
            this.rotationX = value;
            return this;
        }

        public Builder<T> rotationY(int value) {
            this.rotationY = value;
            return this;
        }

        public Builder<T> uvLock(boolean value) {
            this.uvLock = value;
            return this;
        }

        /**
         * Builds only this one model; NeoForge's builder also puts in front the models that
         * earlier nextModel calls finished.
         */
        public ConfiguredModel[] build() {
            if (modelFile == null) {
                throw new IllegalStateException("No model set for this configured model");
            }
            return new ConfiguredModel[] {new ConfiguredModel(modelFile, rotationX, rotationY, uvLock)};
        }

        public T addModel() {
            if (callback == null) {
                throw new IllegalStateException("This builder belongs to no block state");
            }
            return callback.apply(build());
        }
    }
}
