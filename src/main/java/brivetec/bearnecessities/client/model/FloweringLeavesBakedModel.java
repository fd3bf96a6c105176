/*
 * Wraps a leaves model and merges, per face direction, a base quad lying within the unit cube with
 * an overlay quad tagged by tint 1. getQuads sorts the wrapped model's quads into base, overlay
 * and passthrough groups; mergeFace scans both sprites row by row and calls sliceQuad for each run
 * of texels from the same source, and sliceQuad rebuilds a quad over that sub-rectangle by
 * bilinear interpolation of the base quad's corners. Overlay texels win where opaque and are
 * emitted untinted, base texels keep the base tint, and texels transparent in both sprites produce
 * no geometry. Every output quad is shaded.
 */
package brivetec.bearnecessities.client.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public final class FloweringLeavesBakedModel extends BakedModelWrapper<BakedModel> {
	public static final int OVERLAY_TEMPLATE_TINT = 1;
	/**
	 * The wrapped model always gets a fresh random with this seed, so any random choice it makes
	 * is the same on every call, whatever random the caller passes.
	 */
	private static final long MODEL_RANDOM_SEED = 1279607110L;

	public FloweringLeavesBakedModel(BakedModel originalModel) {
		super(originalModel);
	}

	@Override
	public boolean useAmbientOcclusion() {
		return true;
	}

	@Override
	public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random,
			ModelData modelData, @Nullable RenderType renderType) {
		List<BakedQuad> originalQuads = originalModel.getQuads(
			state,
			side,
			RandomSource.create(MODEL_RANDOM_SEED),
			modelData,
			renderType
		);
		if (originalQuads.isEmpty()) {
			return originalQuads;
		}

		Map<Direction, BakedQuad> baseQuads = new EnumMap<>(Direction.class);
		Map<Direction, BakedQuad> overlayQuads = new EnumMap<>(Direction.class);
		List<BakedQuad> passthrough = new ArrayList<>();

		// putIfAbsent keeps only the first overlay and the first base quad per direction; later
		// ones for that direction are not emitted.
		for (BakedQuad quad : originalQuads) {
			BakedQuad shaded = forceShade(quad);
			if (shaded.getTintIndex() == OVERLAY_TEMPLATE_TINT) {
				overlayQuads.putIfAbsent(shaded.getDirection(), shaded);
			} else if (isFullFace(shaded)) {
				baseQuads.putIfAbsent(shaded.getDirection(), shaded);
			} else {
				passthrough.add(shaded);
			}
		}

		// Passthrough quads come first, then base faces in Direction enum order, as EnumMap
		// iterates.
		List<BakedQuad> result = new ArrayList<>(passthrough);
		for (Map.Entry<Direction, BakedQuad> entry : baseQuads.entrySet()) {
			BakedQuad base = entry.getValue();
			BakedQuad overlay = overlayQuads.get(entry.getKey());
			if (overlay == null) {
				result.add(base);
				continue;
			}
			result.addAll(mergeFace(base, overlay));
		}
		// An overlay with no base on its side is emitted alone, stripped of its marker tint.
		for (Map.Entry<Direction, BakedQuad> entry : overlayQuads.entrySet()) {
			if (!baseQuads.containsKey(entry.getKey())) {
				result.add(withTint(entry.getValue(), -1));
			}
		}
		return List.copyOf(result);
	}

	private static List<BakedQuad> mergeFace(BakedQuad base, BakedQuad overlay) {
		TextureAtlasSprite baseSprite = base.getSprite();
		TextureAtlasSprite overlaySprite = overlay.getSprite();
		// The grid uses the larger sprite's size; with a 16x16 base and a 32x32 overlay it is
		// 32x32, and the base is sampled at half resolution.
		int width = Math.max(baseSprite.contents().width(), overlaySprite.contents().width());
		int height = Math.max(baseSprite.contents().height(), overlaySprite.contents().height());
		List<BakedQuad> merged = new ArrayList<>();

		for (int y = 0; y < height; y++) {
			PixelSource activeSource = PixelSource.NONE;
			int runStart = 0;

			// x runs one past the last texel with a NONE sentinel so the final run in each row is
			// flushed.
			for (int x = 0; x <= width; x++) {
				PixelSource source = x < width
					? sourceAt(baseSprite, overlaySprite, x, y, width, height)
					: PixelSource.NONE;

				if (source != activeSource) {
					if (activeSource != PixelSource.NONE) {
						TextureAtlasSprite sprite = activeSource == PixelSource.OVERLAY ? overlaySprite : baseSprite;
						int tintIndex = activeSource == PixelSource.OVERLAY ? -1 : base.getTintIndex();
						// Run bounds become face fractions: width 16 with a run from 3 to 7 gives
						// U 0.1875 to 0.4375, and row 2 of 16 gives V 0.125 to 0.1875.
						merged.add(sliceQuad(
							base,
							sprite,
							tintIndex,
							(float) runStart / width,
							(float) x / width,
							(float) y / height,
							(float) (y + 1) / height
						));
					}
					activeSource = source;
					runStart = x;
				}
			}
		}

		return merged;
	}

	private static PixelSource sourceAt(TextureAtlasSprite base, TextureAtlasSprite overlay, int x, int y,
			int outputWidth, int outputHeight) {
		// Integer scaling maps output texels to sprite texels: x 5 with overlay width 8 and output
		// width 16 gives 2.
		int overlayX = x * overlay.contents().width() / outputWidth;
		int overlayY = y * overlay.contents().height() / outputHeight;
		if (isOpaque(overlay, overlayX, overlayY)) {
			return PixelSource.OVERLAY;
		}

		int baseX = x * base.contents().width() / outputWidth;
		int baseY = y * base.contents().height() / outputHeight;
		return isOpaque(base, baseX, baseY) ? PixelSource.BASE : PixelSource.NONE;
	}

	private static boolean isOpaque(TextureAtlasSprite sprite, int x, int y) {
		// Reads frame 0 only; any non-zero value in the top 8 bits counts as opaque.
		return (sprite.getPixelRGBA(0, x, y) >>> 24) != 0;
	}

	private static BakedQuad sliceQuad(BakedQuad geometry, TextureAtlasSprite sprite, int tintIndex, float minU,
			float maxU, float minV, float maxV) {
		int[] sourceVertices = geometry.getVertices();
		// Four vertices per quad; within each vertex, ints 0 to 2 are position and 4 and 5 are
		// atlas UV.
		int stride = sourceVertices.length / 4;
		TextureAtlasSprite geometrySprite = geometry.getSprite();
		float[][] cornerPositions = new float[4][3];
		boolean[] cornerPresent = new boolean[4];
		float[] sourceNormalizedU = new float[4];
		float[] sourceNormalizedV = new float[4];

		for (int index = 0; index < 4; index++) {
			int offset = index * stride;
			float atlasU = Float.intBitsToFloat(sourceVertices[offset + 4]);
			float atlasV = Float.intBitsToFloat(sourceVertices[offset + 5]);
			float normalizedU = normalize(atlasU, geometrySprite.getU0(), geometrySprite.getU1());
			float normalizedV = normalize(atlasV, geometrySprite.getV0(), geometrySprite.getV1());
			sourceNormalizedU[index] = normalizedU;
			sourceNormalizedV[index] = normalizedV;
			// Corners are numbered 0 low U low V, 1 high U low V, 2 low U high V, 3 high U high V,
			// matching the weights in bilinear.
			int uSide = normalizedU < 0.5F ? 0 : 1;
			int vSide = normalizedV < 0.5F ? 0 : 1;
			int corner = uSide + vSide * 2;
			cornerPositions[corner][0] = Float.intBitsToFloat(sourceVertices[offset]);
			cornerPositions[corner][1] = Float.intBitsToFloat(sourceVertices[offset + 1]);
			cornerPositions[corner][2] = Float.intBitsToFloat(sourceVertices[offset + 2]);
			cornerPresent[corner] = true;
		}
		// If two vertices fall on the same corner, as with a zero UV range where normalize gives
		// 0, the whole quad is returned retinted instead of sliced.
		for (boolean present : cornerPresent) {
			if (!present) {
				return withTint(geometry, tintIndex);
			}
		}

		// The clone keeps the remaining vertex data; only position and UV are rewritten.
		int[] slicedVertices = sourceVertices.clone();
		for (int index = 0; index < 4; index++) {
			// Each vertex keeps its side: one at normalized U 0.9 takes maxU.
			float u = sourceNormalizedU[index] < 0.5F ? minU : maxU;
			float v = sourceNormalizedV[index] < 0.5F ? minV : maxV;
			float[] position = bilinear(cornerPositions, u, v);
			int offset = index * stride;
			slicedVertices[offset] = Float.floatToRawIntBits(position[0]);
			slicedVertices[offset + 1] = Float.floatToRawIntBits(position[1]);
			slicedVertices[offset + 2] = Float.floatToRawIntBits(position[2]);
			// Slice UVs are mapped into the target sprite's atlas bounds.
			slicedVertices[offset + 4] = Float.floatToRawIntBits(lerp(u, sprite.getU0(), sprite.getU1()));
			slicedVertices[offset + 5] = Float.floatToRawIntBits(lerp(v, sprite.getV0(), sprite.getV1()));
		}
		return new BakedQuad(slicedVertices, tintIndex, geometry.getDirection(), sprite, true);
	}

	private static boolean isFullFace(BakedQuad quad) {
		int[] vertices = quad.getVertices();
		int stride = vertices.length / 4;
		for (int index = 0; index < 4; index++) {
			int offset = index * stride;
			float x = Float.intBitsToFloat(vertices[offset]);
			float y = Float.intBitsToFloat(vertices[offset + 1]);
			float z = Float.intBitsToFloat(vertices[offset + 2]);
			// Only checks that all four vertices lie in the unit cube within 1e-5, so a small quad
			// inside the cube also counts.
			if (x < -1.0E-5F || x > 1.00001F || y < -1.0E-5F || y > 1.00001F || z < -1.0E-5F || z > 1.00001F) {
				return false;
			}
		}
		return true;
	}

	private static float[] bilinear(float[][] corners, float u, float v) {
		float inverseU = 1.0F - u;
		float inverseV = 1.0F - v;
		float[] result = new float[3];
		for (int axis = 0; axis < 3; axis++) {
			// Example: u 0.25 and v 0 give 0.75 of corner 0 plus 0.25 of corner 1.
			result[axis] = corners[0][axis] * inverseU * inverseV
				+ corners[1][axis] * u * inverseV
				+ corners[2][axis] * inverseU * v
				+ corners[3][axis] * u * v;
		}
		return result;
	}

	private static float normalize(float value, float start, float end) {
		float range = end - start;
		// A near-zero range returns 0 instead of dividing by it.
		return Math.abs(range) < 0.0000001F ? 0.0F : (value - start) / range;
	}

	private static float lerp(float amount, float start, float end) {
		return start + amount * (end - start);
	}

	private static BakedQuad withTint(BakedQuad quad, int tintIndex) {
		return new BakedQuad(quad.getVertices().clone(), tintIndex, quad.getDirection(), quad.getSprite(), true);
	}

	private static BakedQuad forceShade(BakedQuad quad) {
		// Already-shaded quads are returned as the same instance; others are copied with shading
		// on.
		if (quad.isShade()) {
			return quad;
		}

		return new BakedQuad(quad.getVertices().clone(), quad.getTintIndex(), quad.getDirection(), quad.getSprite(), true);
	}

	private enum PixelSource {
		NONE,
		BASE,
		OVERLAY
	}
}
