/*
 * Draws the stew surface inside the perpetual stew pot as a separately baked liquid model, lifted
 * by the block state's water level. The static model must be supplied through setLiquidModel
 * before anything is drawn. It is tessellated like a block at the pot's position with empty model
 * data.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.PerpetualStewPotBlock;
import brivetec.bearnecessities.block.entity.PerpetualStewPotBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.RenderTypeHelper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/**
 * Draws the stew in the pot: the {@code custom/perpetual_stew_pot_liquid_1} surface, raised with the pot's water
 * level. The pot's block colour handler tints it with the average colour of the ingredients.
 */
public class PerpetualStewPotBlockEntityRenderer implements BlockEntityRenderer<PerpetualStewPotBlockEntity> {
    private static final long MODEL_RANDOM_SEED = 42L;
    private static final double LEVEL_STEP = 2.0D / 16.0D;

    /**
     * Shared by all pots and null until setLiquidModel is called, so rendering is skipped until
     * then.
     */
    @Nullable
    private static BakedModel liquidModel;

    public PerpetualStewPotBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    public static void setLiquidModel(@Nullable BakedModel model) {
        liquidModel = model;
    }

    @Override
    public void render(PerpetualStewPotBlockEntity pot, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BakedModel model = liquidModel;
        BlockState state = pot.getBlockState();
        if (model == null || pot.getLevel() == null || !state.hasProperty(PerpetualStewPotBlock.WATER_LEVEL)) {
            return;
        }
        int waterLevel = state.getValue(PerpetualStewPotBlock.WATER_LEVEL);
        // A level of zero or less means an empty pot, so no surface is drawn.
        if (waterLevel <= 0) {
            return;
        }

        poseStack.pushPose();
        // Level 1 uses the model's own height, and each further level lifts it by 2/16. Level 3
        // raises it 4/16 of a block.
        poseStack.translate(0.0D, (waterLevel - 1) * LEVEL_STEP, 0.0D);
        // The fixed seed keeps the render types consistent with the seed given to tesselateBlock.
        for (RenderType renderType : model.getRenderTypes(state, RandomSource.create(MODEL_RANDOM_SEED), ModelData.EMPTY)) {
            // Tessellating with the pot's block state and position lets light and block colour
            // come from the level.
            Minecraft.getInstance().getBlockRenderer().getModelRenderer().tesselateBlock(
                    pot.getLevel(),
                    model,
                    state,
                    pot.getBlockPos(),
                    poseStack,
                    bufferSource.getBuffer(RenderTypeHelper.getEntityRenderType(renderType, false)),
                    false,
                    RandomSource.create(),
                    MODEL_RANDOM_SEED,
                    packedOverlay,
                    ModelData.EMPTY,
                    renderType);
        }
        // Popping restores the pose stack so the lift does not carry over to other renderers.
        poseStack.popPose();
    }
}
