/*
 * Draws the liquid of a jar hanging under a tap, using one of three static models that the setters
 * install. render stops unless the block state says a jar is hung and its fill is not EMPTY. It
 * then picks the model, a tint and a render type from the fill, and rotates about the block centre
 * to the FACING direction. Finally it hands the model to the block model renderer with the tint
 * split into red, green and blue floats. Until a setter has supplied the model a fill needs,
 * nothing is drawn for that fill.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.TapBlock;
import brivetec.bearnecessities.block.TapFillType;
import brivetec.bearnecessities.block.entity.TapBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/**
 * Draws the liquid inside the jar hanging under a tap. The tap's block models have no fill variants, so the
 * liquid comes from the {@code custom/tap_liquid*} models: a translucent one for water, an opaque one tinted per
 * fill for the thicker liquids, and a lava one drawn at full brightness.
 */
public class TapBlockEntityRenderer implements BlockEntityRenderer<TapBlockEntity> {
    /**
     * Packed light passed for lava in place of the light the caller supplies.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final int SYRUP_COLOR = 0xA0581E;
    private static final int HONEY_COLOR = 0xF9B72A;
    private static final int MUSHROOM_STEW_COLOR = 0xB9865A;
    private static final int NETHER_MUSHROOM_STEW_COLOR = 0xA84634;

    /**
     * Static, so one model is shared by every tap. It stays null until its setter runs, and render
     * skips water while it is null.
     */
    @Nullable
    private static BakedModel liquidModel;
    @Nullable
    private static BakedModel opaqueLiquidModel;
    @Nullable
    private static BakedModel lavaLiquidModel;

    public TapBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Replaces the water model each time it is called; passing null stops water from being drawn.
     */
    public static void setLiquidModel(@Nullable BakedModel model) {
        liquidModel = model;
    }

    /**
     * Used for every fill other than water and lava; null stops those fills from being drawn.
     */
    public static void setOpaqueLiquidModel(@Nullable BakedModel model) {
        opaqueLiquidModel = model;
    }

    /**
     * Used only for lava; null stops lava from being drawn.
     */
    public static void setLavaLiquidModel(@Nullable BakedModel model) {
        lavaLiquidModel = model;
    }

    @Override
    public void render(TapBlockEntity tap, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState state = tap.getBlockState();
        // The HAS_JAR check comes first, so a state without the property returns before FILL is
        // read.
        if (!state.hasProperty(TapBlock.HAS_JAR) || !state.getValue(TapBlock.HAS_JAR)) {
            return;
        }
        TapFillType fill = state.getValue(TapBlock.FILL);
        if (fill == TapFillType.EMPTY) {
            return;
        }

        // Water and lava each get their own model. Every other non-empty fill shares the opaque
        // model and differs only in tint.
        BakedModel model = switch (fill) {
            case WATER -> liquidModel;
            case LAVA -> lavaLiquidModel;
            default -> opaqueLiquidModel;
        };
        if (model == null) {
            return;
        }

        int color = switch (fill) {
            // Water takes the biome's averaged water colour at the tap when a level exists, and a
            // fixed colour otherwise.
            case WATER -> tap.getLevel() != null
                    ? BiomeColors.getAverageWaterColor(tap.getLevel(), tap.getBlockPos())
                    : 0x3F76E4;
            case SYRUP -> SYRUP_COLOR;
            case HONEY -> HONEY_COLOR;
            case MUSHROOM_STEW -> MUSHROOM_STEW_COLOR;
            case NETHER_MUSHROOM_STEW -> NETHER_MUSHROOM_STEW_COLOR;
            // Lava and any fill without its own colour stay untinted: white multiplies each
            // channel by 1.
            default -> 0xFFFFFF;
        };
        // Only water uses the translucent layer; every other fill is drawn with cutout.
        RenderType renderType = fill == TapFillType.WATER ? RenderType.translucent() : RenderType.cutout();
        // Lava ignores the world light so it looks equally bright everywhere; the other fills use
        // the light passed in.
        int light = fill == TapFillType.LAVA ? FULL_BRIGHT : packedLight;

        poseStack.pushPose();
        // Moving to the centre, rotating, then moving back turns the model about the block's
        // vertical centre line instead of its corner.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationFor(state.getValue(TapBlock.FACING))));
        poseStack.translate(-0.5D, 0.0D, -0.5D);
        // Channels are unpacked from 0xRRGGBB. HONEY_COLOR 0xF9B72A gives 249/255, 183/255 and
        // 42/255.
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(
                poseStack.last(),
                bufferSource.getBuffer(renderType),
                state,
                model,
                (color >> 16 & 0xFF) / 255.0F,
                (color >> 8 & 0xFF) / 255.0F,
                (color & 0xFF) / 255.0F,
                light,
                packedOverlay,
                ModelData.EMPTY,
                renderType);
        poseStack.popPose();
    }

    // Matches the tap's block state rotations (models face north).
    private static float rotationFor(Direction facing) {
        // NORTH, and any facing not listed, gives 0 degrees.
        return switch (facing) {
            case EAST -> 270.0F;
            case WEST -> 90.0F;
            case SOUTH -> 180.0F;
            default -> 0.0F;
        };
    }
}
