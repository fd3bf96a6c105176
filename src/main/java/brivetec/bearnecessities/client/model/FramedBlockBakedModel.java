/*
 * Re-textures a block's baked model with the sprites of a filler block state carried in ModelData,
 * replacing either every quad or only quads with a chosen tint index. getQuads reads the original
 * quads with a fixed seed, orients the filler to the frame's facing and looks up its model. It
 * then picks a source face quad by a per-face texture index and either stretches that sprite over
 * the target quad or fits an affine UV mapping taken from the source. getRenderTypes adds the
 * cutout layer and every filler's layers, so getQuads is called for each layer a filler needs.
 * Protected hooks let subclasses change which quads are replaced, with what, and how.
 */
package brivetec.bearnecessities.client.model;

import brivetec.bearnecessities.block.CountertopBlock;
import brivetec.bearnecessities.block.FramedBlock;
import brivetec.bearnecessities.block.entity.FramedTextureSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public class FramedBlockBakedModel extends BakedModelWrapper<BakedModel> {

    /**
     * Seed for every RandomSource that getQuads creates for the original and filler models, so
     * each lookup in one call, and across calls, resolves to the same weighted model variant
     * whatever random the caller passes in.
     */
    private static final long MODEL_RANDOM_SEED = 42L;
    /**
     * Below this size, sprite widths, sprite heights and triangle determinants count as zero,
     * which avoids dividing by a near-zero value.
     */
    private static final float EPSILON = 1.0E-6F;

    /**
     * Only quads with exactly this tint index are replaced, unless replaceAllQuads is set.
     */
    private final int replaceTintIndex;
    private final boolean replaceAllQuads;
    /**
     * When true, each replaced original quad is also emitted unchanged, in the original model's
     * pass, while the local player holds a framed-block item.
     */
    private final boolean overlayOriginalWhileHoldingFrame;

    protected FramedBlockBakedModel(
            BakedModel originalModel,
            int replaceTintIndex,
            boolean replaceAllQuads,
            boolean overlayOriginalWhileHoldingFrame
    ) {
        super(originalModel);
        this.replaceTintIndex = replaceTintIndex;
        this.replaceAllQuads = replaceAllQuads;
        this.overlayOriginalWhileHoldingFrame = overlayOriginalWhileHoldingFrame;
    }

    /**
     * Checks both hands and returns false when there is no local player, so the overlay can only
     * appear in a loaded world.
     */
    public static boolean holdingFrameItem() {
        LocalPlayer player = Minecraft.getInstance().player;
        return player != null && (isFrameItem(player.getMainHandItem()) || isFrameItem(player.getOffhandItem()));
    }

    /**
     * True only for block items whose block is a FramedBlock, including subclasses; any other
     * item, or an empty stack, gives false.
     */
    public static boolean isFrameItem(ItemStack stack) {
        if (stack.getItem() instanceof BlockItem blockItem) {
            return blockItem.getBlock() instanceof FramedBlock;
        }
        return false;
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData modelData) {
        // Cutout is always included, so the chunk renderer asks for a cutout pass even when the
        // original model lists only other layers.
        ChunkRenderTypeSet renderTypes = ChunkRenderTypeSet.union(
                originalModel.getRenderTypes(state, random, modelData),
                ChunkRenderTypeSet.of(RenderType.cutout())
        );

        for (BlockState replacementState : getReplacementStates(modelData)) {
            if (!hasCustomFiller(replacementState)) {
                continue;
            }

            // Orients the filler the same way getQuads does, so the layers reported here belong to
            // the same filler model whose quads are drawn; the filler is queried with empty model
            // data.
            BlockState orientedState = orientFiller(replacementState, getFrameFacing(state));
            BakedModel replacementModel = getModel(orientedState);
            renderTypes = ChunkRenderTypeSet.union(
                    renderTypes,
                    replacementModel.getRenderTypes(orientedState, random, ModelData.EMPTY)
            );
        }

        return renderTypes;
    }

    @Override
    public List<BakedQuad> getQuads(
            @Nullable BlockState state,
            @Nullable Direction side,
            RandomSource random,
            ModelData modelData,
            @Nullable RenderType renderType
    ) {
        // Fast path: a null state, or no filler with no subclass processing, returns the original
        // quads as they are, filtered by the original model for the requested layer.
        if (state == null || (getReplacementStates(modelData).isEmpty() && !requiresTemplateProcessing(modelData))) {
            return originalModel.getQuads(state, side, random, modelData, renderType);
        }

        boolean showHeldOverlay = overlayOriginalWhileHoldingFrame && holdingFrameItem();
        ChunkRenderTypeSet originalTypes = originalModel.getRenderTypes(state, RandomSource.create(MODEL_RANDOM_SEED), modelData);
        // A null renderType means every layer is wanted in one call, so both the original and
        // replacement passes count as active.
        boolean originalPass = renderType == null || originalTypes.contains(renderType);

        // Reads all original quads, with a null layer, in every pass, because whether a quad is
        // drawn in this pass depends on its replacement's layers and not on the original's.
        List<BakedQuad> originalQuads = originalModel.getQuads(state, side, RandomSource.create(MODEL_RANDOM_SEED), modelData, null);
        // For a side with no original quads there is nothing to replace or overlay.
        if (originalQuads.isEmpty()) {
            return List.of();
        }

        Direction frameFacing = getFrameFacing(state);
        List<BakedQuad> result = new ArrayList<>(originalQuads.size());
        // Caches local to this call and keyed by oriented filler state, so quads sharing a filler
        // look up its model, layers and source quads only once.
        Map<BlockState, BakedModel> replacementModels = new HashMap<>();
        Map<BlockState, ChunkRenderTypeSet> replacementTypes = new HashMap<>();
        Map<SourceQuadKey, BakedQuad> sourceQuads = new HashMap<>();

        for (BakedQuad originalQuad : originalQuads) {
            BakedQuad quad = prepareTargetQuad(originalQuad, modelData);
            if (quad == null) {
                continue;
            }

            BlockState replacementState = getReplacementState(quad, modelData);
            // Quads that are not replaced keep their original texture and appear only in passes
            // where the original model renders.
            if (!hasCustomFiller(replacementState)) {
                if (originalPass) {
                    result.add(quad);
                }
                continue;
            }

            BlockState orientedState = orientFiller(replacementState, frameFacing);
            BakedModel replacementModel = replacementModels.computeIfAbsent(orientedState, FramedBlockBakedModel::getModel);
            ChunkRenderTypeSet renderTypes = replacementTypes.computeIfAbsent(
                    orientedState,
                    key -> replacementModel.getRenderTypes(key, RandomSource.create(MODEL_RANDOM_SEED), ModelData.EMPTY)
            );
            // A replaced quad is emitted only in layers the filler model itself uses, so, for
            // example, a translucent filler's quads land in the translucent pass.
            boolean replacementPass = renderType == null || renderTypes.contains(renderType);

            if (replacementPass) {
                FramedTextureSelection selection = getTextureSelection(quad, modelData);
                // The selection maps the target quad's face direction to an index into that face's
                // distinct filler sprites; see findSelectedFaceQuad.
                int textureIndex = selection.get(quad.getDirection());
                var key = new SourceQuadKey(orientedState, quad.getDirection(), textureIndex);
                // The source is searched only among filler quads of the current layer, so with a
                // non-null renderType each pass may find a different source or none.
                BakedQuad source = sourceQuads.computeIfAbsent(
                        key,
                        ignored -> findSelectedFaceQuad(replacementModel, orientedState, quad.getDirection(), textureIndex, renderType)
                );
                // With no source quad, the filler's particle sprite is used and the tint index is
                // -1, so no tint is applied.
                if (usesFullTexture(orientedState)) {
                    result.add(remapQuadToSprite(
                            quad,
                            source == null ? replacementModel.getParticleIcon() : source.getSprite(),
                            source == null ? -1 : getReplacementTintIndex(quad, source)
                    ));
                } else {
                    // Full-block fillers keep the filler's own UV layout through the affine remap,
                    // so a quad covering half a face shows half the texture; without a source the
                    // particle sprite is stretched instead.
                    result.add(source != null
                            ? remapReplacementQuad(quad, source, getReplacementTintIndex(quad, source))
                            : remapQuadToSprite(quad, replacementModel.getParticleIcon(), -1));
                }
            }

            // The overlay quad is added after the replacement, in the original model's pass.
            if (showHeldOverlay && originalPass) {
                result.add(quad);
            }
        }

        return result;
    }

    /**
     * Subclasses return true to force the per-quad path even when there is no filler state.
     */
    protected boolean requiresTemplateProcessing(ModelData modelData) {
        return false;
    }

    @Nullable
    protected BakedQuad prepareTargetQuad(BakedQuad quad, ModelData modelData) {
        return quad;
    }

    @Nullable
    protected BlockState getReplacementState(BakedQuad quad, ModelData modelData) {
        if (!shouldReplace(quad)) {
            return null;
        }
        return modelData.get(ModelProperties.FILLER_STATE);
    }

    protected FramedTextureSelection getTextureSelection(BakedQuad quad, ModelData modelData) {
        // FramedTextureSelection.DEFAULT stands in when the model data holds no selection.
        FramedTextureSelection selection = modelData.get(ModelProperties.FILLER_TEXTURES);
        return selection == null ? FramedTextureSelection.DEFAULT : selection;
    }

    /**
     * Feeds both getRenderTypes and the fast path in getQuads; here it yields zero or one state,
     * and air counts as no filler.
     */
    protected List<BlockState> getReplacementStates(ModelData modelData) {
        BlockState fillerState = modelData.get(ModelProperties.FILLER_STATE);
        return hasCustomFiller(fillerState) ? List.of(fillerState) : List.of();
    }

    /**
     * By default the filler quad's tint index is kept, so the filler's colouring applies rather
     * than the frame's.
     */
    protected int getReplacementTintIndex(BakedQuad target, BakedQuad source) {
        return source.getTintIndex();
    }

    protected BakedQuad remapReplacementQuad(BakedQuad target, BakedQuad source, int tintIndex) {
        return remapQuadFromSource(target, source, tintIndex);
    }

    private boolean shouldReplace(BakedQuad quad) {
        // Example: with replaceTintIndex 0, a quad tinted 0 is replaced and a quad tinted -1 stays
        // original.
        return replaceAllQuads || quad.getTintIndex() == replaceTintIndex;
    }

    protected static boolean hasCustomFiller(@Nullable BlockState fillerState) {
        // Null and air both mean no filler is set.
        return fillerState != null && !fillerState.isAir();
    }

    // Fillers without a full-block collision shape get their whole sprite stretched over the target quad.
    private static boolean usesFullTexture(BlockState state) {
        // Tested against an empty block getter at the origin, so the answer depends only on the
        // state itself.
        return !state.isCollisionShapeFullBlock(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
    }

    private static BakedModel getModel(BlockState state) {
        return Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getBlockModel(state);
    }

    /**
     * Stairs and countertops always count as facing UP; otherwise FACING is preferred over
     * HORIZONTAL_FACING, and UP is the fallback.
     */
    private static Direction getFrameFacing(BlockState state) {
        if (state.getBlock() instanceof StairBlock || state.getBlock() instanceof CountertopBlock) {
            return Direction.UP;
        }
        if (state.hasProperty(BlockStateProperties.FACING)) {
            return state.getValue(BlockStateProperties.FACING);
        }
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        }
        return Direction.UP;
    }

    private static BlockState orientFiller(BlockState filler, Direction frameFacing) {
        if (filler.hasProperty(BlockStateProperties.FACING)) {
            return filler.setValue(BlockStateProperties.FACING, frameFacing);
        }
        // Vertical directions are not allowed values of HORIZONTAL_FACING, so an UP or DOWN frame
        // leaves this property unchanged.
        if (filler.hasProperty(BlockStateProperties.HORIZONTAL_FACING) && frameFacing.getAxis().isHorizontal()) {
            return filler.setValue(BlockStateProperties.HORIZONTAL_FACING, frameFacing);
        }
        if (filler.hasProperty(BlockStateProperties.AXIS)) {
            // Example: a frame facing NORTH gives axis Z, so an axis-based filler runs along the
            // frame's facing.
            return filler.setValue(BlockStateProperties.AXIS, frameFacing.getAxis());
        }
        return filler;
    }

    // Collects distinct sprites (target side first, then the other sides) and picks one by index.
    @Nullable
    private static BakedQuad findSelectedFaceQuad(
            BakedModel fillerModel,
            BlockState fillerState,
            Direction targetSide,
            int textureIndex,
            @Nullable RenderType renderType
    ) {
        // Example: target NORTH collects NORTH first, then DOWN, UP, SOUTH, WEST and EAST, with
        // sprites compared by identity; with three distinct sprites, index 4 gives floorMod 1 and
        // index -1 gives 2.
        List<BakedQuad> choices = new ArrayList<>();
        Set<TextureAtlasSprite> seenSprites = Collections.newSetFromMap(new IdentityHashMap<>());
        collectFaceChoices(choices, seenSprites, fillerModel, fillerState, targetSide, renderType);
        for (Direction direction : Direction.values()) {
            if (direction != targetSide) {
                collectFaceChoices(choices, seenSprites, fillerModel, fillerState, direction, renderType);
            }
        }
        // Null when the filler has no quads in this layer, and callers then use its particle
        // sprite.
        if (choices.isEmpty()) {
            return null;
        }
        return choices.get(Math.floorMod(textureIndex, choices.size()));
    }

    private static void collectFaceChoices(
            List<BakedQuad> choices,
            Set<TextureAtlasSprite> seenSprites,
            BakedModel fillerModel,
            BlockState fillerState,
            Direction side,
            @Nullable RenderType renderType
    ) {
        List<BakedQuad> candidates = getFaceQuads(fillerModel, fillerState, side, renderType);
        // Largest projected area first, so within a side the biggest quad provides each new
        // sprite; the sort on an ordered stream is stable, so ties keep model order.
        candidates.stream()
                .sorted((left, right) -> Float.compare(projectedArea(right, right.getDirection()), projectedArea(left, left.getDirection())))
                .forEach(candidate -> {
                    if (seenSprites.add(candidate.getSprite())) {
                        choices.add(candidate);
                    }
                });
    }

    /**
     * Quads culled to this side come first; if there are none, unculled quads facing that side are
     * used, as for faces set back from the block edge.
     */
    private static List<BakedQuad> getFaceQuads(BakedModel fillerModel, BlockState fillerState, Direction side, @Nullable RenderType renderType) {
        List<BakedQuad> candidates = fillerModel.getQuads(
                fillerState,
                side,
                RandomSource.create(MODEL_RANDOM_SEED),
                ModelData.EMPTY,
                renderType
        );

        if (!candidates.isEmpty()) {
            return candidates;
        }

        return fillerModel.getQuads(
                        fillerState,
                        null,
                        RandomSource.create(MODEL_RANDOM_SEED),
                        ModelData.EMPTY,
                        renderType
                ).stream()
                .filter(quad -> quad.getDirection() == side)
                .toList();
    }

    /**
     * Shoelace formula over the four vertices in the face plane, with position at the start of
     * each vertex's stride of ints; a unit square (0,0),(1,0),(1,1),(0,1) sums to 2 and gives area
     * 1.
     */
    private static float projectedArea(BakedQuad quad, Direction direction) {
        int[] vertices = quad.getVertices();
        int stride = vertices.length / 4;
        float area = 0.0F;
        for (int index = 0; index < 4; index++) {
            // Masking with 3 wraps vertex 3 back to vertex 0, closing the polygon.
            int next = (index + 1) & 3;
            float[] current = faceCoordinates(vertices, stride, index, direction);
            float[] following = faceCoordinates(vertices, stride, next, direction);
            area += current[0] * following[1] - following[0] * current[1];
        }
        return Math.abs(area) * 0.5F;
    }

    /**
     * Converts the source's atlas UVs into 0–16 units within its sprite and fits UV as an affine
     * function of face-plane position. That function is then evaluated at each target vertex and
     * the result mapped back into the source sprite, so the target shows the part of the texture
     * the source would show there.
     */
    private static BakedQuad remapQuadFromSource(BakedQuad target, BakedQuad source, int tintIndex) {
        int[] sourceVertices = source.getVertices();
        int sourceStride = sourceVertices.length / 4;
        TextureAtlasSprite sourceSprite = source.getSprite();
        float[][] points = new float[4][2];
        float[] sourceU = new float[4];
        float[] sourceV = new float[4];
        for (int index = 0; index < 4; index++) {
            points[index] = faceCoordinates(sourceVertices, sourceStride, index, source.getDirection());
            // The UV pair is read at ints 4 and 5 of each vertex, after the three position floats
            // and the colour.
            int uvOffset = index * sourceStride + 4;
            sourceU[index] = atlasToModelU(Float.intBitsToFloat(sourceVertices[uvOffset]), sourceSprite);
            sourceV[index] = atlasToModelV(Float.intBitsToFloat(sourceVertices[uvOffset + 1]), sourceSprite);
        }

        AffineUvTransform transform = AffineUvTransform.from(points, sourceU, sourceV);
        // If every triple of source vertices is collinear, no mapping can be fitted, so the whole
        // sprite is stretched over the target instead.
        if (transform == null) {
            return remapQuadToSprite(target, sourceSprite, tintIndex);
        }

        // Works on a copy so the original quad's vertex data stays unchanged.
        int[] targetVertices = target.getVertices().clone();
        int targetStride = targetVertices.length / 4;
        for (int index = 0; index < 4; index++) {
            float[] point = faceCoordinates(targetVertices, targetStride, index, target.getDirection());
            float modelU = transform.u(point[0], point[1]);
            float modelV = transform.v(point[0], point[1]);
            int uvOffset = index * targetStride + 4;
            targetVertices[uvOffset] = Float.floatToRawIntBits(modelToAtlasU(modelU, sourceSprite));
            targetVertices[uvOffset + 1] = Float.floatToRawIntBits(modelToAtlasV(modelV, sourceSprite));
        }
        return new BakedQuad(targetVertices, tintIndex, target.getDirection(), sourceSprite, target.isShade());
    }

    /**
     * Only the y positions of vertices above maximumY are lowered; UVs stay as they are, so the
     * texture is squeezed into the shorter quad rather than cropped.
     */
    protected static BakedQuad clampQuadAboveY(BakedQuad quad, float maximumY) {
        int[] vertices = quad.getVertices().clone();
        int stride = vertices.length / 4;
        for (int index = 0; index < 4; index++) {
            int yOffset = index * stride + 1;
            float y = Float.intBitsToFloat(vertices[yOffset]);
            if (y > maximumY) {
                vertices[yOffset] = Float.floatToRawIntBits(maximumY);
            }
        }
        return new BakedQuad(vertices, quad.getTintIndex(), quad.getDirection(), quad.getSprite(), quad.isShade());
    }

    /**
     * Lowest y among the quad's four vertices, read from int 1 of each vertex.
     */
    protected static float minimumQuadY(BakedQuad quad) {
        int[] vertices = quad.getVertices();
        int stride = vertices.length / 4;
        float minimum = Float.POSITIVE_INFINITY;
        for (int index = 0; index < 4; index++) {
            minimum = Math.min(minimum, Float.intBitsToFloat(vertices[index * stride + 1]));
        }
        return minimum;
    }

    /**
     * Highest y among the quad's four vertices, mirroring minimumQuadY.
     */
    protected static float maximumQuadY(BakedQuad quad) {
        int[] vertices = quad.getVertices();
        int stride = vertices.length / 4;
        float maximum = Float.NEGATIVE_INFINITY;
        for (int index = 0; index < 4; index++) {
            maximum = Math.max(maximum, Float.intBitsToFloat(vertices[index * stride + 1]));
        }
        return maximum;
    }

    /**
     * Keeps each vertex's relative position within the sprite: a UV a quarter of the way across
     * the old sprite is placed a quarter of the way across the new one.
     */
    protected static BakedQuad remapQuadToSprite(BakedQuad target, TextureAtlasSprite newSprite, int tintIndex) {
        TextureAtlasSprite oldSprite = target.getSprite();
        int[] vertices = target.getVertices().clone();
        int stride = vertices.length / 4;
        for (int index = 0; index < 4; index++) {
            int uvOffset = index * stride + 4;
            float modelU = atlasToModelU(Float.intBitsToFloat(vertices[uvOffset]), oldSprite);
            float modelV = atlasToModelV(Float.intBitsToFloat(vertices[uvOffset + 1]), oldSprite);
            vertices[uvOffset] = Float.floatToRawIntBits(modelToAtlasU(modelU, newSprite));
            vertices[uvOffset + 1] = Float.floatToRawIntBits(modelToAtlasV(modelV, newSprite));
        }
        return new BakedQuad(vertices, tintIndex, target.getDirection(), newSprite, target.isShade());
    }

    // Projects a vertex onto the 2D plane perpendicular to the given direction's axis.
    private static float[] faceCoordinates(int[] vertices, int stride, int vertexIndex, Direction direction) {
        int offset = vertexIndex * stride;
        float x = Float.intBitsToFloat(vertices[offset]);
        float y = Float.intBitsToFloat(vertices[offset + 1]);
        float z = Float.intBitsToFloat(vertices[offset + 2]);
        return switch (direction.getAxis()) {
            case X -> new float[]{z, y};
            case Y -> new float[]{x, z};
            case Z -> new float[]{x, y};
        };
    }

    /**
     * Example: with U0 0.5 and U1 0.75, an atlas U of 0.5625 maps to 0.0625 / 0.25 × 16 = 4; a
     * zero-width sprite maps to 0.
     */
    private static float atlasToModelU(float atlasU, TextureAtlasSprite sprite) {
        float width = sprite.getU1() - sprite.getU0();
        return Math.abs(width) < EPSILON ? 0.0F : (atlasU - sprite.getU0()) / width * 16.0F;
    }

    /**
     * Same conversion as atlasToModelU, applied to the V range.
     */
    private static float atlasToModelV(float atlasV, TextureAtlasSprite sprite) {
        float height = sprite.getV1() - sprite.getV0();
        return Math.abs(height) < EPSILON ? 0.0F : (atlasV - sprite.getV0()) / height * 16.0F;
    }

    /**
     * Inverse of atlasToModelU: model 4 on a sprite from 0.5 to 0.75 gives 0.5625.
     */
    private static float modelToAtlasU(float modelU, TextureAtlasSprite sprite) {
        return sprite.getU0() + (modelU / 16.0F) * (sprite.getU1() - sprite.getU0());
    }

    /**
     * Inverse of atlasToModelV, applied to the sprite's V range.
     */
    private static float modelToAtlasV(float modelV, TextureAtlasSprite sprite) {
        return sprite.getV0() + (modelV / 16.0F) * (sprite.getV1() - sprite.getV0());
    }

    /**
     * Cache key for source quads; the target direction is part of it because the search order and
     * per-face index both depend on it.
     */
    private record SourceQuadKey(BlockState state, Direction targetDirection, int textureIndex) {
    }

    // Affine mapping from face-plane coordinates to model UVs, fitted from three non-collinear vertices.
    private record AffineUvTransform(float uA, float uB, float uOffset, float vA, float vB, float vOffset) {
        /**
         * Tries the triples (0,1,2), (0,1,3), (0,2,3) and (1,2,3) in order and fits using the
         * first whose determinant is not near zero; a fourth vertex that breaks the affine fit is
         * ignored, and null is returned if every triple is degenerate.
         */
        @Nullable
        private static AffineUvTransform from(float[][] points, float[] valuesU, float[] valuesV) {
            for (int first = 0; first < 2; first++) {
                for (int second = first + 1; second < 3; second++) {
                    for (int third = second + 1; third < 4; third++) {
                        float a1 = points[first][0];
                        float b1 = points[first][1];
                        float a2 = points[second][0];
                        float b2 = points[second][1];
                        float a3 = points[third][0];
                        float b3 = points[third][1];
                        // Twice the signed area of the triangle; near zero means the three points
                        // are collinear.
                        float determinant = (a2 - a1) * (b3 - b1) - (a3 - a1) * (b2 - b1);
                        if (Math.abs(determinant) < EPSILON) {
                            continue;
                        }

                        float[] u = solve(a1, b1, valuesU[first], a2, b2, valuesU[second], a3, b3, valuesU[third], determinant);
                        float[] v = solve(a1, b1, valuesV[first], a2, b2, valuesV[second], a3, b3, valuesV[third], determinant);
                        return new AffineUvTransform(u[0], u[1], u[2], v[0], v[1], v[2]);
                    }
                }
            }
            return null;
        }

        private static float[] solve(
                float a1,
                float b1,
                float value1,
                float a2,
                float b2,
                float value2,
                float a3,
                float b3,
                float value3,
                float determinant
        ) {
            // Cramer's rule for value = A·a + B·b + offset through three points; for points (0,0),
            // (1,0), (0,1) with values 0, 16, 0 the determinant is 1, A is 16, B is 0 and offset
            // is 0.
            float coefficientA = ((value2 - value1) * (b3 - b1) - (value3 - value1) * (b2 - b1)) / determinant;
            float coefficientB = ((a2 - a1) * (value3 - value1) - (a3 - a1) * (value2 - value1)) / determinant;
            float offset = value1 - coefficientA * a1 - coefficientB * b1;
            return new float[]{coefficientA, coefficientB, offset};
        }

        /**
         * Evaluates the fitted U mapping at face-plane point (a, b).
         */
        private float u(float a, float b) {
            return uA * a + uB * b + uOffset;
        }

        /**
         * Evaluates the fitted V mapping at face-plane point (a, b).
         */
        private float v(float a, float b) {
            return vA * a + vB * b + vOffset;
        }
    }
}
