/*
 * Gives each assembled food stack its own item model, built from the ingredient textures stored on
 * the stack. The override reads the stack's contents and turns them into positioned layers
 * according to the food system. The layers are then composited on a 16×16 grid, where each cell
 * takes the topmost opaque texel. Each filled cell becomes a thin box, with side faces only where
 * a neighbouring cell is empty. Models are cached per layer list and per wrapper instance, so the
 * quads are baked only once for each distinct arrangement.
 */
package brivetec.bearnecessities.client.food;

import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.FoodAssemblyContents;
import brivetec.bearnecessities.food.FoodLayerIngredient;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.pipeline.QuadBakingVertexConsumer;

import org.jetbrains.annotations.Nullable;

/**
 * Replaces the base item model with an extruded model composited from the food layer textures of the stack, reusing
 * the base model only for transforms, particle icon and render types.
 */
public final class FoodAssemblyBakedModel extends BakedModelWrapper<BakedModel> {
    /**
     * Side of the composite grid in cells. Every sprite is sampled at this resolution whatever its
     * real size, and one cell spans 1/16 of the model.
     */
    private static final int COMPOSITE_SIZE = 16;
    /**
     * Each stacked layer is raised this many pixels above the one below it. Offsets are negative
     * because image Y grows downward.
     */
    private static final int STACK_STEP_PIXELS = 1;
    /**
     * Each kebab filling is shifted this far right and this far up from the previous one, giving a
     * diagonal skewer.
     */
    private static final int KEBAB_STEP_PIXELS = 3;
    /**
     * Together with FRONT_Z, makes every pixel box one sixteenth thick and centred on z = 0.5.
     */
    private static final float BACK_Z = 7.5F / 16.0F;
    private static final float FRONT_Z = 8.5F / 16.0F;
    private static final ResourceLocation BREAD_TEXTURE = ResourceLocation.fromNamespaceAndPath("bearnecessities", "item/food_layers/bread");
    private static final ResourceLocation BURGER_BOTTOM_TEXTURE = ResourceLocation.fromNamespaceAndPath("bearnecessities", "item/food_layers/bun_bottom");
    private static final ResourceLocation BURGER_TOP_TEXTURE = ResourceLocation.fromNamespaceAndPath("bearnecessities", "item/food_layers/bun_top");
    private static final ResourceLocation KEBAB_BASE_TEXTURE = ResourceLocation.fromNamespaceAndPath("bearnecessities", "item/kebab");
    private static final ResourceLocation PIZZA_BASE_TEXTURE = ResourceLocation.fromNamespaceAndPath("bearnecessities", "item/food_layers/pizza/pizza_base");

    /**
     * Chooses which layer arrangement createLayers builds.
     */
    private final AssembledFoodItem.System system;
    /**
     * Keyed by the resolved layers, not the raw item list. Two stacks whose unregistered items
     * differ, but whose visible layers match, therefore share one model.
     */
    private final Map<CompositeKey, BakedModel> modelCache = new HashMap<>();
    /**
     * Ignores the original model, level, entity and seed, and answers only from the stack's
     * contents.
     */
    private final ItemOverrides overrides = new ItemOverrides() {
        @Override
        public BakedModel resolve(BakedModel original, ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed) {
            return resolveForStack(stack);
        }
    };

    public FoodAssemblyBakedModel(BakedModel originalModel, AssembledFoodItem.System system) {
        super(originalModel);
        this.system = system;
    }

    @Override
    public ItemOverrides getOverrides() {
        return overrides;
    }

    @Override
    public boolean isCustomRenderer() {
        return false;
    }

    private BakedModel resolveForStack(ItemStack stack) {
        // A stack without the component resolves as having no fillings. It still gets the base
        // layers: the kebab base, the pizza base, or the bottom and top.
        FoodAssemblyContents contents = stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
        List<Item> fillings = contents == null ? List.of() : contents.ingredients();
        List<Layer> layers = createLayers(fillings);
        CompositeKey key = new CompositeKey(layers);

        // Sprites are looked up and quads baked only on the first miss for a key. Later calls with
        // equal layers return the cached model.
        return modelCache.computeIfAbsent(key, ignored -> new FlatCompositeModel(originalModel, buildCompositeQuads(layers)));
    }

    private List<Layer> createLayers(List<Item> fillings) {
        Map<Item, FoodLayerIngredient> ingredientRegistry = system.ingredients();

        // The kebab base sits at the origin, and registered filling n sits at (3n, -3n). For
        // example, the third registered filling gets index 2 and lands at (6, -6), six pixels
        // right and six up.
        if (system == AssembledFoodItem.System.KEBAB) {
            List<Layer> layers = new ArrayList<>(fillings.size() + 1);
            layers.add(new Layer(KEBAB_BASE_TEXTURE, 0, 0));

            int fillingIndex = 0;

            for (Item filling : fillings) {
                FoodLayerIngredient ingredient = ingredientRegistry.get(filling);

                // Items without a registered layer ingredient are dropped, and they do not advance
                // fillingIndex, so they leave no gap.
                if (ingredient == null) {
                    continue;
                }

                layers.add(new Layer(
                    ingredient.texture(),
                    fillingIndex * KEBAB_STEP_PIXELS,
                    -fillingIndex * KEBAB_STEP_PIXELS
                ));
                fillingIndex++;
            }

            // The immutable copy keeps the list that goes into the cache key from changing
            // afterwards.
            return List.copyOf(layers);
        }

        // Pizza toppings all sit at the origin, so each later topping covers the earlier ones
        // wherever it is opaque.
        if (system == AssembledFoodItem.System.PIZZA) {
            List<Layer> layers = new ArrayList<>(fillings.size() + 1);
            layers.add(new Layer(PIZZA_BASE_TEXTURE, 0, 0));

            for (Item filling : fillings) {
                FoodLayerIngredient ingredient = ingredientRegistry.get(filling);

                if (ingredient == null) {
                    continue;
                }

                layers.add(new Layer(ingredient.texture(), 0, 0));
            }

            return List.copyOf(layers);
        }

        // Only BURGER gets bun halves. Any other system that reaches this point uses bread for
        // both the bottom and the top.
        ResourceLocation bottomTexture = system == AssembledFoodItem.System.BURGER ? BURGER_BOTTOM_TEXTURE : BREAD_TEXTURE;
        ResourceLocation topTexture = system == AssembledFoodItem.System.BURGER ? BURGER_TOP_TEXTURE : BREAD_TEXTURE;

        List<ResourceLocation> textures = new ArrayList<>(fillings.size() + 2);
        textures.add(bottomTexture);

        for (Item filling : fillings) {
            FoodLayerIngredient ingredient = ingredientRegistry.get(filling);

            if (ingredient == null) {
                continue;
            }

            textures.add(ingredient.texture());
        }

        textures.add(topTexture);

        List<Layer> layers = new ArrayList<>(textures.size());

        // Layer i is raised i pixels. With a bottom, two fillings and a top, the offsets are 0,
        // -1, -2 and -3. Raised rows that would leave the grid are cut off by findVisiblePixel's
        // bounds check, so the top layer loses its top three image rows.
        for (int index = 0; index < textures.size(); index++) {
            layers.add(new Layer(textures.get(index), 0, -index * STACK_STEP_PIXELS));
        }

        return List.copyOf(layers);
    }

    /**
     * Composites the layer textures over each other, later layers on top. Touching opaque pixels share no side faces,
     * so they form one extruded shape, while separated opaque pixels become separate islands.
     */
    private List<BakedQuad> buildCompositeQuads(List<Layer> layers) {
        // Each layer's sprite is resolved once here, not once per sampled cell.
        List<ResolvedLayer> resolvedLayers = layers.stream()
            .map(layer -> new ResolvedLayer(getSprite(layer.texture()), layer.offsetX(), layer.offsetY()))
            .toList();
        // Row 0 is the top of the image. A null cell means no layer is opaque there.
        PixelSource[][] composite = new PixelSource[COMPOSITE_SIZE][COMPOSITE_SIZE];

        // The whole grid is filled before any quad is built, because side faces depend on
        // neighbouring cells.
        for (int imageY = 0; imageY < COMPOSITE_SIZE; imageY++) {
            for (int imageX = 0; imageX < COMPOSITE_SIZE; imageX++) {
                composite[imageY][imageX] = findVisiblePixel(resolvedLayers, imageX, imageY);
            }
        }

        List<BakedQuad> quads = new ArrayList<>();

        for (int imageY = 0; imageY < COMPOSITE_SIZE; imageY++) {
            for (int imageX = 0; imageX < COMPOSITE_SIZE; imageX++) {
                PixelSource pixel = composite[imageY][imageX];

                if (pixel == null) {
                    continue;
                }

                addPixelQuads(quads, composite, imageX, imageY, pixel);
            }
        }

        return List.copyOf(quads);
    }

    @Nullable
    private static PixelSource findVisiblePixel(List<ResolvedLayer> layers, int targetX, int targetY) {
        // Walks from the last layer to the first, so later layers win wherever they are opaque.
        for (int layerIndex = layers.size() - 1; layerIndex >= 0; layerIndex--) {
            ResolvedLayer layer = layers.get(layerIndex);
            TextureAtlasSprite sprite = layer.sprite();
            int sourceImageX = targetX - layer.offsetX();
            int sourceImageY = targetY - layer.offsetY();

            // The offset can move a target cell outside the layer's image, and then that layer
            // contributes nothing there.
            if (sourceImageX < 0 || sourceImageX >= COMPOSITE_SIZE || sourceImageY < 0 || sourceImageY >= COMPOSITE_SIZE) {
                continue;
            }

            int sourceWidth = sprite.contents().width();
            int sourceHeight = sprite.contents().height();
            // Picks one texel by integer scaling. With a 32-wide sprite, cell 5 reads texel 5 * 32
            // / 16 = 10. With an 8-wide sprite it reads texel 2, and each texel then covers two
            // cells.
            int sourceX = sourceImageX * sourceWidth / COMPOSITE_SIZE;
            int sourceY = sourceImageY * sourceHeight / COMPOSITE_SIZE;
            // Only animation frame 0 is read, and the alpha sits in the top byte of the value.
            int color = sprite.getPixelRGBA(0, sourceX, sourceY);

            // Any non-zero alpha counts as opaque, so partly transparent texels also block the
            // layers beneath them.
            if ((color >>> 24) != 0) {
                return new PixelSource(sprite, sourceX, sourceY, sourceWidth, sourceHeight);
            }
        }

        return null;
    }

    private static void addPixelQuads(
        List<BakedQuad> quads,
        PixelSource[][] composite,
        int imageX,
        int imageY,
        PixelSource pixel
    ) {
        // The Y axis is flipped. Image row 0 becomes the model span from 15/16 to 1.
        float x0 = imageX / (float) COMPOSITE_SIZE;
        float x1 = (imageX + 1) / (float) COMPOSITE_SIZE;
        float y0 = (COMPOSITE_SIZE - imageY - 1) / (float) COMPOSITE_SIZE;
        float y1 = (COMPOSITE_SIZE - imageY) / (float) COMPOSITE_SIZE;
        // Each quad's UVs cover exactly one source texel inside the sprite's atlas region. For
        // example, texel 10 of a 32-wide sprite spans 10/32 to 11/32 of the way from getU0 to
        // getU1.
        float u0 = lerp(pixel.sourceX() / (float) pixel.sourceWidth(), pixel.sprite().getU0(), pixel.sprite().getU1());
        float u1 = lerp((pixel.sourceX() + 1) / (float) pixel.sourceWidth(), pixel.sprite().getU0(), pixel.sprite().getU1());
        float v0 = lerp(pixel.sourceY() / (float) pixel.sourceHeight(), pixel.sprite().getV0(), pixel.sprite().getV1());
        float v1 = lerp((pixel.sourceY() + 1) / (float) pixel.sourceHeight(), pixel.sprite().getV0(), pixel.sprite().getV1());

        quads.add(bakeFrontQuad(pixel.sprite(), x0, y0, x1, y1, u0, v0, u1, v1));
        quads.add(bakeBackQuad(pixel.sprite(), x0, y0, x1, y1, u0, v0, u1, v1));

        // A side face is added only toward an empty cell or the grid edge, so touching pixels
        // share no inner walls. Image row imageY + 1 lies below, so it decides the down face.
        if (!hasOpaquePixel(composite, imageX - 1, imageY)) {
            quads.add(bakeWestQuad(pixel.sprite(), x0, y0, y1, u0, v0, u1, v1));
        }
        if (!hasOpaquePixel(composite, imageX + 1, imageY)) {
            quads.add(bakeEastQuad(pixel.sprite(), x1, y0, y1, u0, v0, u1, v1));
        }
        if (!hasOpaquePixel(composite, imageX, imageY + 1)) {
            quads.add(bakeDownQuad(pixel.sprite(), x0, x1, y0, u0, v0, u1, v1));
        }
        if (!hasOpaquePixel(composite, imageX, imageY - 1)) {
            quads.add(bakeUpQuad(pixel.sprite(), x0, x1, y1, u0, v0, u1, v1));
        }
    }

    /**
     * Cells outside the grid count as empty, so pixels on the border get their outer faces.
     */
    private static boolean hasOpaquePixel(PixelSource[][] composite, int imageX, int imageY) {
        return imageX >= 0 && imageX < COMPOSITE_SIZE && imageY >= 0 && imageY < COMPOSITE_SIZE && composite[imageY][imageX] != null;
    }

    /**
     * Maps a 0..1 fraction onto the range from start to end.
     */
    private static float lerp(float amount, float start, float end) {
        return start + amount * (end - start);
    }

    /**
     * Faces +Z at FRONT_Z and is unshaded. V is taken from v1 at the lower y, because texture V
     * grows downward while model Y grows upward.
     */
    private static BakedQuad bakeFrontQuad(
        TextureAtlasSprite sprite,
        float x0,
        float y0,
        float x1,
        float y1,
        float u0,
        float v0,
        float u1,
        float v1
    ) {
        QuadBakingVertexConsumer builder = createBuilder(sprite, Direction.SOUTH, false);

        vertex(builder, x0, y0, FRONT_Z, u0, v1, 0, 0, 1);
        vertex(builder, x1, y0, FRONT_Z, u1, v1, 0, 0, 1);
        vertex(builder, x1, y1, FRONT_Z, u1, v0, 0, 0, 1);
        vertex(builder, x0, y1, FRONT_Z, u0, v0, 0, 0, 1);

        return builder.bakeQuad();
    }

    /**
     * The vertex order runs in reverse along X compared with the front quad, so the face winds
     * toward -Z at BACK_Z.
     */
    private static BakedQuad bakeBackQuad(
        TextureAtlasSprite sprite,
        float x0,
        float y0,
        float x1,
        float y1,
        float u0,
        float v0,
        float u1,
        float v1
    ) {
        QuadBakingVertexConsumer builder = createBuilder(sprite, Direction.NORTH, false);

        vertex(builder, x1, y0, BACK_Z, u0, v1, 0, 0, -1);
        vertex(builder, x0, y0, BACK_Z, u1, v1, 0, 0, -1);
        vertex(builder, x0, y1, BACK_Z, u1, v0, 0, 0, -1);
        vertex(builder, x1, y1, BACK_Z, u0, v0, 0, 0, -1);

        return builder.bakeQuad();
    }

    /**
     * Side faces stretch the same single texel across the thickness and are shaded, unlike the
     * front and back faces.
     */
    private static BakedQuad bakeWestQuad(
        TextureAtlasSprite sprite,
        float x,
        float y0,
        float y1,
        float u0,
        float v0,
        float u1,
        float v1
    ) {
        QuadBakingVertexConsumer builder = createBuilder(sprite, Direction.WEST, true);

        vertex(builder, x, y0, BACK_Z, u0, v1, -1, 0, 0);
        vertex(builder, x, y0, FRONT_Z, u1, v1, -1, 0, 0);
        vertex(builder, x, y1, FRONT_Z, u1, v0, -1, 0, 0);
        vertex(builder, x, y1, BACK_Z, u0, v0, -1, 0, 0);

        return builder.bakeQuad();
    }

    /**
     * Mirrors the west face at the right edge of the cell, with the Z order swapped so it winds
     * toward +X.
     */
    private static BakedQuad bakeEastQuad(
        TextureAtlasSprite sprite,
        float x,
        float y0,
        float y1,
        float u0,
        float v0,
        float u1,
        float v1
    ) {
        QuadBakingVertexConsumer builder = createBuilder(sprite, Direction.EAST, true);

        vertex(builder, x, y0, FRONT_Z, u0, v1, 1, 0, 0);
        vertex(builder, x, y0, BACK_Z, u1, v1, 1, 0, 0);
        vertex(builder, x, y1, BACK_Z, u1, v0, 1, 0, 0);
        vertex(builder, x, y1, FRONT_Z, u0, v0, 1, 0, 0);

        return builder.bakeQuad();
    }

    /**
     * Lies at the cell's lower edge, pointing toward -Y.
     */
    private static BakedQuad bakeDownQuad(
        TextureAtlasSprite sprite,
        float x0,
        float x1,
        float y,
        float u0,
        float v0,
        float u1,
        float v1
    ) {
        QuadBakingVertexConsumer builder = createBuilder(sprite, Direction.DOWN, true);

        vertex(builder, x0, y, BACK_Z, u0, v0, 0, -1, 0);
        vertex(builder, x1, y, BACK_Z, u1, v0, 0, -1, 0);
        vertex(builder, x1, y, FRONT_Z, u1, v1, 0, -1, 0);
        vertex(builder, x0, y, FRONT_Z, u0, v1, 0, -1, 0);

        return builder.bakeQuad();
    }

    /**
     * Lies at the cell's upper edge, pointing toward +Y, with the Z order opposite to the down
     * face.
     */
    private static BakedQuad bakeUpQuad(
        TextureAtlasSprite sprite,
        float x0,
        float x1,
        float y,
        float u0,
        float v0,
        float u1,
        float v1
    ) {
        QuadBakingVertexConsumer builder = createBuilder(sprite, Direction.UP, true);

        vertex(builder, x0, y, FRONT_Z, u0, v1, 0, 1, 0);
        vertex(builder, x1, y, FRONT_Z, u1, v1, 0, 1, 0);
        vertex(builder, x1, y, BACK_Z, u1, v0, 0, 1, 0);
        vertex(builder, x0, y, BACK_Z, u0, v0, 0, 1, 0);

        return builder.bakeQuad();
    }

    /**
     * A tint index of -1 leaves the quads untinted, and ambient occlusion is turned off for every
     * face.
     */
    private static QuadBakingVertexConsumer createBuilder(TextureAtlasSprite sprite, Direction direction, boolean shade) {
        QuadBakingVertexConsumer builder = new QuadBakingVertexConsumer();

        builder.setSprite(sprite);
        builder.setDirection(direction);
        builder.setTintIndex(-1);
        builder.setShade(shade);
        builder.setHasAmbientOcclusion(false);

        return builder;
    }

    /**
     * White at full alpha keeps the texture colour unchanged. UV1 and UV2 are written as zero, and
     * the normal matches the face direction.
     */
    private static void vertex(
        QuadBakingVertexConsumer builder,
        float x,
        float y,
        float z,
        float u,
        float v,
        float normalX,
        float normalY,
        float normalZ
    ) {
        builder.addVertex(x, y, z)
            .setColor(255, 255, 255, 255)
            .setUv(u, v)
            .setUv1(0, 0)
            .setUv2(0, 0)
            .setNormal(normalX, normalY, normalZ);
    }

    /**
     * Looks the texture up in the block atlas. A texture that is not in the atlas yields the
     * atlas's missing sprite rather than null.
     */
    private TextureAtlasSprite getSprite(ResourceLocation texture) {
        return Minecraft.getInstance().getModelManager()
            .getAtlas(TextureAtlas.LOCATION_BLOCKS)
            .getSprite(texture);
    }

    private record Layer(ResourceLocation texture, int offsetX, int offsetY) {
    }

    private record ResolvedLayer(TextureAtlasSprite sprite, int offsetX, int offsetY) {
    }

    private record PixelSource(TextureAtlasSprite sprite, int sourceX, int sourceY, int sourceWidth, int sourceHeight) {
    }

    /**
     * The compact constructor copies the list, so mutating the caller's list cannot change a key
     * that is already in the cache.
     */
    private record CompositeKey(List<Layer> layers) {
        private CompositeKey {
            layers = List.copyOf(layers);
        }
    }

    /**
     * Holds pre-baked quads and borrows the transforms, particle icon and render types from the
     * wrapped base model.
     */
    private static final class FlatCompositeModel implements BakedModel {
        private final BakedModel transformSource;
        private final List<BakedQuad> quads;

        private FlatCompositeModel(BakedModel transformSource, List<BakedQuad> quads) {
            this.transformSource = transformSource;
            this.quads = quads;
        }

        @Override
        public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random) {
            // All quads are returned only for the unculled (null side) request, so no face is ever
            // culled against a neighbour.
            return side == null ? quads : List.of();
        }

        @Override
        public List<BakedQuad> getQuads(
            @Nullable BlockState state,
            @Nullable Direction side,
            RandomSource random,
            ModelData modelData,
            @Nullable RenderType renderType
        ) {
            return side == null ? quads : List.of();
        }

        @Override
        public ItemOverrides getOverrides() {
            // Returning EMPTY stops the overrides from resolving again on the composite itself.
            return ItemOverrides.EMPTY;
        }

        @Override
        public boolean useAmbientOcclusion() {
            return false;
        }

        @Override
        public boolean isGui3d() {
            return false;
        }

        @Override
        public boolean usesBlockLight() {
            // Matches flat item lighting rather than block-style side lighting.
            return false;
        }

        @Override
        public boolean isCustomRenderer() {
            return false;
        }

        @Override
        public TextureAtlasSprite getParticleIcon() {
            return transformSource.getParticleIcon();
        }

        @Override
        public ItemTransforms getTransforms() {
            return transformSource.getTransforms();
        }

        @Override
        public BakedModel applyTransform(ItemDisplayContext displayContext, PoseStack poseStack, boolean leftHand) {
            // Applies the base model's display transform to the pose stack, but returns this so
            // the composite quads are the ones drawn.
            transformSource.applyTransform(displayContext, poseStack, leftHand);
            return this;
        }

        @Override
        public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            // Renders in a single pass using this model.
            return List.of(this);
        }

        @Override
        public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
            return transformSource.getRenderTypes(stack, fabulous);
        }
    }
}
