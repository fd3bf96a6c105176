// Stand-in for net.neoforged.neoforge.client.model.generators.ModelBuilder (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/** A model under construction: parent, textures, render type, elements, display transforms, loader. */
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    @Nullable
    protected ModelFile parent;
    protected final Map<String, String> textures = new LinkedHashMap<>();
    protected final TransformsBuilder transforms = new TransformsBuilder();
    protected final ExistingFileHelper existingFileHelper;
    @Nullable
    protected ResourceLocation renderType;
    protected final List<ElementBuilder> elements = new ArrayList<>();
    @Nullable
    protected CustomLoaderBuilder<T> customLoader;

    protected ModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation);
        this.existingFileHelper = existingFileHelper;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    @Override
    protected boolean exists() {
        return true;
    }

    public T parent(ModelFile parent) {
        this.parent = parent;
        return self();
    }

    /**
     * Stores the string as given, unlike NeoForge, which keeps only "#" references raw and parses
     * any other string as a location, in the model's own namespace when none is given, and then
     * checks that the texture exists.
     */
    public T texture(String key, String texture) {
        textures.put(key, texture);
        return self();
    }

    /**
     * No existence check here, unlike NeoForge, which asks the ExistingFileHelper and throws
     * IllegalArgumentException for a texture that no known resource pack holds.
     */
    public T texture(String key, ResourceLocation texture) {
        return texture(key, texture.toString());
    }

    public T renderType(String renderType) {
        return renderType(ResourceLocation.parse(renderType));
    }

    public T renderType(ResourceLocation renderType) {
        this.renderType = renderType;
        return self();
    }

    public ElementBuilder element() {
        ElementBuilder element = new ElementBuilder();
        elements.add(element);
        return element;
    }

    public TransformsBuilder transforms() {
        return transforms;
    }

    @SuppressWarnings("unchecked")
    public <L extends CustomLoaderBuilder<T>> L customLoader(BiFunction<T, ExistingFileHelper, L> customLoaderFactory) {
        this.customLoader = customLoaderFactory.apply(self(), existingFileHelper);
        return (L) this.customLoader;
    }

    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        if (parent != null) {
            root.addProperty("parent", parent.getLocation().toString());
        }
        if (renderType != null) {
            root.addProperty("render_type", renderType.toString());
        }
        JsonObject display = transforms.toJson();
        if (display.size() > 0) {
            root.add("display", display);
        }
        if (!textures.isEmpty()) {
            JsonObject textureJson = new JsonObject();
            textures.forEach(textureJson::addProperty);
            root.add("textures", textureJson);
        }
        if (!elements.isEmpty()) {
            JsonArray elementsJson = new JsonArray();
            elements.forEach(element -> elementsJson.add(element.toJson()));
            root.add("elements", elementsJson);
        }
        if (customLoader != null) {
            return customLoader.toJson(root);
        }
        return root;
    }

    private static JsonArray array(float... values) {
        JsonArray array = new JsonArray();
        for (float value : values) {
            array.add(value);
        }
        return array;
    }

    public class ElementBuilder {
        private float fromX;
        private float fromY;
        private float fromZ;
        private float toX = 16.0F;
        private float toY = 16.0F;
        private float toZ = 16.0F;
        private final Map<Direction, FaceBuilder> faces = new EnumMap<>(Direction.class);

        /**
         * Takes any coordinates, unlike NeoForge, which throws IllegalArgumentException for a
         * value outside -16 to 32; the same holds for to.
         */
        public ElementBuilder from(float x, float y, float z) {
            this.fromX = x;
            this.fromY = y;
            this.fromZ = z;
            return this;
        }

        public ElementBuilder to(float x, float y, float z) {
            this.toX = x;
            this.toY = y;
            this.toZ = z;
            return this;
        }

        public FaceBuilder face(Direction direction) {
            return faces.computeIfAbsent(direction, FaceBuilder::new);
        }

        public T end() {
            return self();
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("from", array(fromX, fromY, fromZ));
            json.add("to", array(toX, toY, toZ));
            JsonObject facesJson = new JsonObject();
            faces.forEach((direction, face) -> facesJson.add(direction.getSerializedName(), face.toJson()));
            json.add("faces", facesJson);
            return json;
        }

        public class FaceBuilder {
            private final Direction direction;
            @Nullable
            private Direction cullface;
            @Nullable
            private String texture;
            @Nullable
            private float[] uvs;

            FaceBuilder(Direction direction) {
                this.direction = direction;
            }

            public FaceBuilder cullface(@Nullable Direction cullface) {
                this.cullface = cullface;
                return this;
            }

            public FaceBuilder texture(String texture) {
                this.texture = texture;
                return this;
            }

            public FaceBuilder uvs(float u1, float v1, float u2, float v2) {
                this.uvs = new float[] {u1, v1, u2, v2};
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }

            JsonObject toJson() {
                if (texture == null) {
                    throw new IllegalStateException("A model face (" + direction + ") must have a texture");
                }
                JsonObject json = new JsonObject();
                json.addProperty("texture", texture);
                if (uvs != null) {
                    json.add("uv", array(uvs));
                }
                if (cullface != null) {
                    json.addProperty("cullface", cullface.getSerializedName());
                }
                return json;
            }
        }
    }

    public class TransformsBuilder {
        private final Map<ItemDisplayContext, TransformVecBuilder> transforms = new LinkedHashMap<>();

        public TransformVecBuilder transform(ItemDisplayContext type) {
            return transforms.computeIfAbsent(type, ignored -> new TransformVecBuilder());
        }

        public T end() {
            return self();
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            transforms.forEach((context, transform) -> json.add(context.getSerializedName(), transform.toJson()));
            return json;
        }

        public class TransformVecBuilder {
            private float[] rotation = {0.0F, 0.0F, 0.0F};
            private float[] translation = {0.0F, 0.0F, 0.0F};
            private float[] scale = {1.0F, 1.0F, 1.0F};

            public TransformVecBuilder rotation(float x, float y, float z) {
                this.rotation = new float[] {x, y, z};
                return this;
            }

            public TransformVecBuilder translation(float x, float y, float z) {
                this.translation = new float[] {x, y, z};
                return this;
            }

            public TransformVecBuilder scale(float scale) {
                this.scale = new float[] {scale, scale, scale};
                return this;
            }

            public TransformsBuilder end() {
                return TransformsBuilder.this;
            }

            /**
             * Writes all three arrays even at their defaults, unlike NeoForge, which leaves out
             * default values and skips a transform that changes nothing.
             */
            JsonObject toJson() {
                JsonObject json = new JsonObject();
                json.add("rotation", array(rotation));
                json.add("translation", array(translation));
                json.add("scale", array(scale));
                return json;
            }
        }
    }
}
