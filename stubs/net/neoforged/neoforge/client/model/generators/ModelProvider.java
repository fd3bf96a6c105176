// Stand-in for net.neoforged.neoforge.client.model.generators.ModelProvider (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.common.hash.Hashing;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Builds models in memory; {@link #generatedModels} holds each one by its location. */
public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    public static final String BLOCK_FOLDER = "block";
    public static final String ITEM_FOLDER = "item";

    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    public final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();
    protected final ExistingFileHelper existingFileHelper;

    protected ModelProvider(PackOutput output, String modid, String folder,
            BiFunction<ResourceLocation, ExistingFileHelper, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public T getBuilder(String path) {
        ResourceLocation location = path.contains(":") ? ResourceLocation.parse(path)
                : ResourceLocation.fromNamespaceAndPath(modid, path);
        ResourceLocation outputLocation = extendWithFolder(location);
        // Does not register the location with the ExistingFileHelper, unlike NeoForge, which calls
        // trackGenerated so that later existence checks find this model.
        return generatedModels.computeIfAbsent(outputLocation, key -> factory.apply(key, existingFileHelper));
    }

    private ResourceLocation extendWithFolder(ResourceLocation location) {
        if (location.getPath().contains("/")) {
            return location;
        }
        return ResourceLocation.fromNamespaceAndPath(location.getNamespace(), folder + "/" + location.getPath());
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.withDefaultNamespace(name);
    }

    public T withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(getExistingFile(parent));
    }

    /**
     * Never checks the file, unlike NeoForge, which returns an ExistingModelFile and throws
     * IllegalStateException when no known resource pack holds the model, so withExistingParent
     * accepts any parent here.
     */
    public ModelFile getExistingFile(ResourceLocation path) {
        return new ModelFile.UncheckedModelFile(extendWithFolder(path));
    }

    private T singleTexture(String name, String parent, String textureKey, ResourceLocation texture) {
        return withExistingParent(name, mcLoc(folder + "/" + parent)).texture(textureKey, texture);
    }

    private T sideBottomTop(String name, String parent, ResourceLocation side, ResourceLocation bottom,
            ResourceLocation top) {
        return withExistingParent(name, mcLoc(folder + "/" + parent))
                .texture("side", side)
                .texture("bottom", bottom)
                .texture("top", top);
    }

    public T cubeAll(String name, ResourceLocation texture) {
        return singleTexture(name, "cube_all", "all", texture);
    }

    public T cross(String name, ResourceLocation cross) {
        return singleTexture(name, "cross", "cross", cross);
    }

    public T crop(String name, ResourceLocation crop) {
        return singleTexture(name, "crop", "crop", crop);
    }

    public T orientableWithBottom(String name, ResourceLocation side, ResourceLocation front, ResourceLocation bottom,
            ResourceLocation top) {
        return withExistingParent(name, mcLoc(folder + "/orientable_with_bottom"))
                .texture("side", side)
                .texture("front", front)
                .texture("bottom", bottom)
                .texture("top", top);
    }

    public T stairs(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return sideBottomTop(name, "stairs", side, bottom, top);
    }

    public T stairsOuter(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return sideBottomTop(name, "outer_stairs", side, bottom, top);
    }

    public T stairsInner(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return sideBottomTop(name, "inner_stairs", side, bottom, top);
    }

    public T slab(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return sideBottomTop(name, "slab", side, bottom, top);
    }

    public T slabTop(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return sideBottomTop(name, "slab_top", side, bottom, top);
    }

    public T cubeColumn(String name, ResourceLocation side, ResourceLocation end) {
        return withExistingParent(name, mcLoc(folder + "/cube_column")).texture("side", side).texture("end", end);
    }

    public T cubeColumnHorizontal(String name, ResourceLocation side, ResourceLocation end) {
        return withExistingParent(name, mcLoc(folder + "/cube_column_horizontal")).texture("side", side).texture("end", end);
    }

    public T fencePost(String name, ResourceLocation texture) {
        return singleTexture(name, "fence_post", "texture", texture);
    }

    public T fenceSide(String name, ResourceLocation texture) {
        return singleTexture(name, "fence_side", "texture", texture);
    }

    public T fenceInventory(String name, ResourceLocation texture) {
        return singleTexture(name, "fence_inventory", "texture", texture);
    }

    public T fenceGate(String name, ResourceLocation texture) {
        return singleTexture(name, "template_fence_gate", "texture", texture);
    }

    public T fenceGateOpen(String name, ResourceLocation texture) {
        return singleTexture(name, "template_fence_gate_open", "texture", texture);
    }

    public T fenceGateWall(String name, ResourceLocation texture) {
        return singleTexture(name, "template_fence_gate_wall", "texture", texture);
    }

    public T fenceGateWallOpen(String name, ResourceLocation texture) {
        return singleTexture(name, "template_fence_gate_wall_open", "texture", texture);
    }

    public T button(String name, ResourceLocation texture) {
        return singleTexture(name, "button", "texture", texture);
    }

    public T buttonPressed(String name, ResourceLocation texture) {
        return singleTexture(name, "button_pressed", "texture", texture);
    }

    public T buttonInventory(String name, ResourceLocation texture) {
        return singleTexture(name, "button_inventory", "texture", texture);
    }

    public T pressurePlate(String name, ResourceLocation texture) {
        return singleTexture(name, "pressure_plate_up", "texture", texture);
    }

    public T pressurePlateDown(String name, ResourceLocation texture) {
        return singleTexture(name, "pressure_plate_down", "texture", texture);
    }

    /** One of the eight door models, e.g. {@code door_bottom_left_open}. */
    public T door(String name, String parent, ResourceLocation bottom, ResourceLocation top) {
        return withExistingParent(name, mcLoc(folder + "/" + parent)).texture("bottom", bottom).texture("top", top);
    }

    public T trapdoor(String name, String parent, ResourceLocation texture) {
        return singleTexture(name, parent, "texture", texture);
    }

    protected void clear() {
        generatedModels.clear();
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        clear();
        registerModels();
        saveModels(cache);
        return CompletableFuture.completedFuture(null);
    }

    void saveModels(CachedOutput cache) {
        generatedModels.forEach((location, model) -> save(cache, model.toJson(), output, location, "models"));
    }

    /** Writes the JSON to assets/NAMESPACE/KIND/PATH.json under the output folder. */
    static void save(CachedOutput cache, JsonElement json, PackOutput output, ResourceLocation location, String kind) {
        // Keeps the keys in insertion order, unlike DataProvider.saveStable in NeoForge, which
        // sorts object keys with DataProvider.KEY_COMPARATOR, so the written files can differ in
        // key order.
        byte[] bytes = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8);
        Path path = output.getOutputFolder().resolve("assets").resolve(location.getNamespace()).resolve(kind)
                .resolve(location.getPath() + ".json");
        try {
            cache.writeIfNeeded(path, bytes, Hashing.sha1().hashBytes(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getName() {
        return "Models: " + modid;
    }
}
