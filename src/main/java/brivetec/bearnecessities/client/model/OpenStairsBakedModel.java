package brivetec.bearnecessities.client.model;

import brivetec.bearnecessities.block.entity.FramedTextureSelection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Baked model wrapper for open stairs.
 * <p>
 * The open-stairs template has these filler tint zones:
 * <ul>
 *     <li>tint {@value #BODY_MODEL_TINT} for the main step body</li>
 *     <li>tint {@value #SECONDARY_MODEL_TINT} for the secondary filler</li>
 *     <li>tints {@value #LEFT_SUPPORT_MODEL_TINT}, {@value #RIGHT_SUPPORT_MODEL_TINT}, and {@value #MIDDLE_SUPPORT_MODEL_TINT} for supports</li>
 * </ul>
 * {@link #getReplacementTintIndex(BakedQuad, BakedQuad)} encodes the original
 * source tint for filler material tinting, and {@link #getQuads(BlockState,
 * Direction, RandomSource)} filters out the middle support when the model is
 * created with it hidden.
 */
public class OpenStairsBakedModel extends FramedBlockBakedModel {
    /**
     * Template tint for the main body of the stairs.
     */
    public static final int BODY_MODEL_TINT = 1;

    /**
     * Template tint for the secondary filler.
     */
    public static final int SECONDARY_MODEL_TINT = 2;

    /**
     * Template tint for the left support.
     */
    public static final int LEFT_SUPPORT_MODEL_TINT = 3;

    /**
     * Template tint for the right support.
     */
    public static final int RIGHT_SUPPORT_MODEL_TINT = 4;

    /**
     * Template tint for the middle support.
     */
    public static final int MIDDLE_SUPPORT_MODEL_TINT = 5;

    /**
     * Offset for encoded body replacement material tints.
     * <p>
     * Body and secondary quads are packed in separate tint ranges so the surfaces can be told apart
     * from one integer value.
     */
    private static final int BODY_COLOR_OFFSET = 3072;

    /**
     * Offset for encoded secondary replacement material tints.
     */
    private static final int SECONDARY_COLOR_OFFSET = 4096;

    private final boolean hideMiddleSupport;
    private final boolean preserveTemplateUv;

    /**
     * Creates an open-stairs baked model without hiding the middle support.
     *
     * @param originalModel baked open-stairs template model
     */
    public OpenStairsBakedModel(BakedModel originalModel) {
        this(originalModel, false, false);
    }

    /**
     * Creates an open-stairs baked model.
     *
     * @param originalModel        baked open-stairs template model
     * @param hideMiddleSupport    whether the middle support should be omitted
     */
    public OpenStairsBakedModel(BakedModel originalModel, boolean hideMiddleSupport) {
        this(originalModel, hideMiddleSupport, false);
    }

    /**
     * Creates an open-stairs baked model.
     *
     * @param originalModel        baked open-stairs template model
     * @param hideMiddleSupport    whether the middle support should be omitted
     * @param preserveTemplateUv   whether all replacement quads keep the template UVs
     */
    public OpenStairsBakedModel(BakedModel originalModel, boolean hideMiddleSupport, boolean preserveTemplateUv) {
        super(originalModel, Integer.MIN_VALUE, false, true);
        this.hideMiddleSupport = hideMiddleSupport;
        this.preserveTemplateUv = preserveTemplateUv;
    }

    @Override
    @Nullable
    protected BlockState getReplacementState(BakedQuad quad, ModelData modelData) {
        return switch (quad.getTintIndex()) {
            case BODY_MODEL_TINT, LEFT_SUPPORT_MODEL_TINT, RIGHT_SUPPORT_MODEL_TINT, MIDDLE_SUPPORT_MODEL_TINT ->
                    modelData.get(ModelProperties.FILLER_STATE);
            case SECONDARY_MODEL_TINT -> modelData.get(ModelProperties.SECONDARY_FILLER_STATE);
            default -> null;
        };
    }

    @Override
    protected FramedTextureSelection getTextureSelection(BakedQuad quad, ModelData modelData) {
        FramedTextureSelection selection = quad.getTintIndex() == SECONDARY_MODEL_TINT
                ? modelData.get(ModelProperties.SECONDARY_FILLER_TEXTURES)
                : modelData.get(ModelProperties.FILLER_TEXTURES);
        return selection == null ? FramedTextureSelection.DEFAULT : selection;
    }

    @Override
    protected boolean requiresTemplateProcessing(ModelData modelData) {
        return true;
    }

    @Override
    @Nullable
    protected BakedQuad prepareTargetQuad(BakedQuad quad, ModelData modelData) {
        return switch (quad.getTintIndex()) {
            case LEFT_SUPPORT_MODEL_TINT -> visible(modelData, ModelProperties.OPEN_STAIRS_LEFT_SUPPORT, true)
                    ? quad : null;
            case RIGHT_SUPPORT_MODEL_TINT -> visible(modelData, ModelProperties.OPEN_STAIRS_RIGHT_SUPPORT, true)
                    ? quad : null;
            case MIDDLE_SUPPORT_MODEL_TINT -> !hideMiddleSupport
                    && visible(modelData, ModelProperties.OPEN_STAIRS_MIDDLE_SUPPORT, false)
                    ? quad : null;
            default -> quad;
        };
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random) {
        return filterMiddleSupport(super.getQuads(state, side, random));
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state,
                                    @Nullable Direction side,
                                    RandomSource random,
                                    ModelData modelData,
                                    @Nullable RenderType renderType) {
        return filterMiddleSupport(super.getQuads(state, side, random, modelData, renderType));
    }

    private List<BakedQuad> filterMiddleSupport(List<BakedQuad> quads) {
        if (!hideMiddleSupport)
            return quads;

        return quads.stream()
                .filter(quad -> quad.getTintIndex() != MIDDLE_SUPPORT_MODEL_TINT)
                .toList();
    }

    @Override
    protected List<BlockState> getReplacementStates(ModelData modelData) {
        List<BlockState> states = new ArrayList<>(2);

        BlockState bodyState = modelData.get(ModelProperties.FILLER_STATE);
        if (hasCustomFiller(bodyState))
            states.add(bodyState);

        BlockState secondaryState = modelData.get(ModelProperties.SECONDARY_FILLER_STATE);
        if (hasCustomFiller(secondaryState) && !secondaryState.equals(bodyState))
            states.add(secondaryState);

        return states;
    }

    @Override
    protected BakedQuad remapReplacementQuad(BakedQuad target, BakedQuad source, int tintIndex) {
        if (preserveTemplateUv || target.getTintIndex() == SECONDARY_MODEL_TINT)
            return remapQuadToSprite(target, source.getSprite(), tintIndex);

        return super.remapReplacementQuad(target, source, tintIndex);
    }

    @Override
    protected int getReplacementTintIndex(BakedQuad target, BakedQuad source) {
        int sourceTint = source.getTintIndex();
        if (sourceTint < 0)
            return -1;

        return target.getTintIndex() == SECONDARY_MODEL_TINT
                ? SECONDARY_COLOR_OFFSET + sourceTint
                : BODY_COLOR_OFFSET + sourceTint;
    }

    public static boolean isBodyMaterialTint(int tintIndex) {
        return tintIndex >= BODY_COLOR_OFFSET && tintIndex < SECONDARY_COLOR_OFFSET;
    }

    public static boolean isSecondaryMaterialTint(int tintIndex) {
        return tintIndex >= SECONDARY_COLOR_OFFSET;
    }

    public static int decodeMaterialTint(int tintIndex) {
        if (isSecondaryMaterialTint(tintIndex))
            return tintIndex - SECONDARY_COLOR_OFFSET;
        if (isBodyMaterialTint(tintIndex))
            return tintIndex - BODY_COLOR_OFFSET;
        return tintIndex;
    }

    private static boolean visible(ModelData modelData, ModelProperty<Boolean> property, boolean fallback) {
        Boolean value = modelData.get(property);
        return value == null ? fallback : value;
    }
}
