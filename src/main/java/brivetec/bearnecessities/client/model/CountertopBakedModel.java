/*
 * Specializes the framed-block model for a countertop whose quads are split by tint index into a
 * body part (tint 1) and a top part (tint 2). Each part takes its own replacement block state and
 * texture selection from the model data. When the raised-cap client option is off, top-part quads
 * are trimmed or dropped before processing. Replacement quads get their source tint shifted into a
 * separate band per part, and the static helpers let color handling recognize the band and recover
 * the source tint.
 */
package brivetec.bearnecessities.client.model;

import brivetec.bearnecessities.ClientConfig;
import brivetec.bearnecessities.block.entity.FramedTextureSelection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public class CountertopBakedModel extends FramedBlockBakedModel {
	public static final int BODY_MODEL_TINT = 1;
	public static final int TOP_MODEL_TINT = 2;

	/**
	 * Body tints land in 1024..2047 and top tints at 2048 and up, so a body source tint must stay
	 * below 1024 to decode as body.
	 */
	private static final int BODY_COLOR_OFFSET = 1024;
	private static final int TOP_COLOR_OFFSET = 2048;

	public CountertopBakedModel(BakedModel originalModel) {
		super(originalModel, Integer.MIN_VALUE, false, true);
	}

	@Override
	protected boolean requiresTemplateProcessing(ModelData modelData) {
		// Template processing is needed only when the raised cap is disabled.
		return !ClientConfig.USE_RAISED_COUNTERTOP_CAP.get();
	}

	@Override
	protected @Nullable BakedQuad prepareTargetQuad(BakedQuad quad, ModelData modelData) {
		if (ClientConfig.USE_RAISED_COUNTERTOP_CAP.get() || quad.getTintIndex() != TOP_MODEL_TINT) {
			return quad;
		}

		// Non-top quads, and every quad while the raised cap is on, were returned unchanged above.
		float minimumY = minimumQuadY(quad);
		float maximumY = maximumQuadY(quad);

		// A quad within block height stays, except a downward face lying at the block's top (min Y
		// at least 0.9999), which is dropped.
		if (maximumY <= 1.0001F) {
			return quad.getDirection() == Direction.DOWN && minimumY >= 0.9999F ? null : quad;
		}

		// Above block height, only the upward face survives, handed to clampQuadAboveY with
		// 1.000625; the cap's side and other faces are dropped.
		return quad.getDirection() == Direction.UP
			? clampQuadAboveY(quad, 1.000625F)
			: null;
	}

	@Override
	protected @Nullable BlockState getReplacementState(BakedQuad quad, ModelData modelData) {
		return switch (quad.getTintIndex()) {
			case BODY_MODEL_TINT -> modelData.get(ModelProperties.FILLER_STATE);
			case TOP_MODEL_TINT -> modelData.get(ModelProperties.COUNTERTOP_TOP_STATE);
			default -> null;
		};
	}

	@Override
	protected FramedTextureSelection getTextureSelection(BakedQuad quad, ModelData modelData) {
		FramedTextureSelection selection = quad.getTintIndex() == TOP_MODEL_TINT
			? modelData.get(ModelProperties.COUNTERTOP_TOP_TEXTURES)
			: modelData.get(ModelProperties.FILLER_TEXTURES);
		// A missing selection falls back to DEFAULT.
		return selection == null ? FramedTextureSelection.DEFAULT : selection;
	}

	@Override
	protected List<BlockState> getReplacementStates(ModelData modelData) {
		// Holds at most two states, body then top.
		List<BlockState> states = new ArrayList<>(2);
		BlockState bodyState = modelData.get(ModelProperties.FILLER_STATE);
		if (hasCustomFiller(bodyState)) {
			states.add(bodyState);
		}

		BlockState topState = modelData.get(ModelProperties.COUNTERTOP_TOP_STATE);
		// The top state is added only when it differs from the body state, so a shared material
		// appears once.
		if (hasCustomFiller(topState) && !topState.equals(bodyState)) {
			states.add(topState);
		}

		return states;
	}

	@Override
	protected BakedQuad remapReplacementQuad(BakedQuad target, BakedQuad source, int tintIndex) {
		// Top quads keep their own geometry and only swap in the source sprite; body quads use the
		// parent's remapping.
		if (target.getTintIndex() == TOP_MODEL_TINT) {
			return remapQuadToSprite(target, source.getSprite(), tintIndex);
		}
		return super.remapReplacementQuad(target, source, tintIndex);
	}

	@Override
	protected int getReplacementTintIndex(BakedQuad target, BakedQuad source) {
		int sourceTint = source.getTintIndex();
		// An untinted source stays untinted, with no band offset.
		if (sourceTint < 0) {
			return -1;
		}

		// Example: source tint 0 on a top quad gives 2048, on a body quad 1024.
		return target.getTintIndex() == TOP_MODEL_TINT
			? TOP_COLOR_OFFSET + sourceTint
			: BODY_COLOR_OFFSET + sourceTint;
	}

	public static boolean isBodyMaterialTint(int tintIndex) {
		return tintIndex >= BODY_COLOR_OFFSET && tintIndex < TOP_COLOR_OFFSET;
	}

	public static boolean isTopMaterialTint(int tintIndex) {
		return tintIndex >= TOP_COLOR_OFFSET;
	}

	/**
	 * Example: 2050 decodes to 2, 1030 to 6, and any value below 1024 is returned unchanged.
	 */
	public static int decodeMaterialTint(int tintIndex) {
		if (isTopMaterialTint(tintIndex)) {
			return tintIndex - TOP_COLOR_OFFSET;
		}
		if (isBodyMaterialTint(tintIndex)) {
			return tintIndex - BODY_COLOR_OFFSET;
		}
		return tintIndex;
	}
}
