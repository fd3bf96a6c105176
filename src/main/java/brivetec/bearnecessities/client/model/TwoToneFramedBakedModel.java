package brivetec.bearnecessities.client.model;

import brivetec.bearnecessities.block.entity.FramedTextureSelection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/**
 * Baked model wrapper for framed blocks made of two materials (the checkerboard and the framed chest).
 * <p>
 * The template has two filler tint zones:
 * <ul>
 *     <li>tint {@value #PRIMARY_MODEL_TINT} for the primary material</li>
 *     <li>tint {@value #SECONDARY_MODEL_TINT} for the secondary material (checkerboard squares, chest latch)</li>
 * </ul>
 * Replacement quads keep the filler's own tint, offset into one range per zone, so the block colour handler can
 * tell which material to colour ({@link #isPrimaryMaterialTint}, {@link #isSecondaryMaterialTint},
 * {@link #decodeMaterialTint}).
 */
public class TwoToneFramedBakedModel extends FramedBlockBakedModel {
    /**
     * Template tint for the primary material.
     */
    public static final int PRIMARY_MODEL_TINT = 1;

    /**
     * Template tint for the secondary material.
     */
    public static final int SECONDARY_MODEL_TINT = 2;

    /**
     * Offset for encoded primary replacement material tints.
     */
    private static final int PRIMARY_COLOR_OFFSET = 3072;

    /**
     * Offset for encoded secondary replacement material tints.
     */
    private static final int SECONDARY_COLOR_OFFSET = 4096;

    public TwoToneFramedBakedModel(BakedModel originalModel) {
        super(originalModel, Integer.MIN_VALUE, false, true);
    }

    @Override
    @Nullable
    protected BlockState getReplacementState(BakedQuad quad, ModelData modelData) {
        // Only quads in the two filler zones get a replacement state; all other tints stay as the
        // template draws them.
        return switch (quad.getTintIndex()) {
            case PRIMARY_MODEL_TINT -> modelData.get(ModelProperties.FILLER_STATE);
            case SECONDARY_MODEL_TINT -> modelData.get(ModelProperties.SECONDARY_FILLER_STATE);
            default -> null;
        };
    }

    @Override
    protected FramedTextureSelection getTextureSelection(BakedQuad quad, ModelData modelData) {
        // Every tint other than the secondary zone, untinted quads included, reads the primary
        // textures. Missing data falls back to DEFAULT.
        FramedTextureSelection selection = quad.getTintIndex() == SECONDARY_MODEL_TINT
                ? modelData.get(ModelProperties.SECONDARY_FILLER_TEXTURES)
                : modelData.get(ModelProperties.FILLER_TEXTURES);
        return selection == null ? FramedTextureSelection.DEFAULT : selection;
    }

    @Override
    protected List<BlockState> getReplacementStates(ModelData modelData) {
        List<BlockState> states = new ArrayList<>(2);

        BlockState primaryState = modelData.get(ModelProperties.FILLER_STATE);
        if (hasCustomFiller(primaryState))
            states.add(primaryState);

        BlockState secondaryState = modelData.get(ModelProperties.SECONDARY_FILLER_STATE);
        // A secondary filler equal to the primary is listed only once.
        if (hasCustomFiller(secondaryState) && !secondaryState.equals(primaryState))
            states.add(secondaryState);

        return states;
    }

    @Override
    protected int getReplacementTintIndex(BakedQuad target, BakedQuad source) {
        int sourceTint = source.getTintIndex();
        // Untinted filler quads stay untinted.
        if (sourceTint < 0)
            return -1;

        // For example, a source tint of 0 becomes 4096 on a secondary-zone quad and 3072 on a
        // primary-zone quad.
        return target.getTintIndex() == SECONDARY_MODEL_TINT
                ? SECONDARY_COLOR_OFFSET + sourceTint
                : PRIMARY_COLOR_OFFSET + sourceTint;
    }

    public static boolean isPrimaryMaterialTint(int tintIndex) {
        // The primary range is [3072, 4096). A source tint of 1024 or more would land in the
        // secondary range.
        return tintIndex >= PRIMARY_COLOR_OFFSET && tintIndex < SECONDARY_COLOR_OFFSET;
    }

    public static boolean isSecondaryMaterialTint(int tintIndex) {
        // There is no upper bound: every tint from 4096 upward counts as secondary.
        return tintIndex >= SECONDARY_COLOR_OFFSET;
    }

    public static int decodeMaterialTint(int tintIndex) {
        if (isSecondaryMaterialTint(tintIndex))
            return tintIndex - SECONDARY_COLOR_OFFSET;
        if (isPrimaryMaterialTint(tintIndex))
            return tintIndex - PRIMARY_COLOR_OFFSET;
        // Tints outside both ranges are returned unchanged.
        return tintIndex;
    }
}
