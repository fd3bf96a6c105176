/*
 * Draws the framed chest from standalone body and lid models chosen by chest type (single, left or
 * right). Both parts are first turned about the block centre to match the facing. The lid is then
 * rotated about a hinge line by an eased openness. Each part is tessellated like a block model
 * with the chest's model data, once per render type the model reports.
 */
package brivetec.bearnecessities.client.renderer;

import brivetec.bearnecessities.block.entity.FramedChestBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.neoforged.neoforge.client.RenderTypeHelper;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Draws the framed chest, which has no block model of its own (it renders as an animated block entity).
 * <p>
 * Each chest type has a body and a lid model, authored facing north; they are wrapped in
 * TwoToneFramedBakedModel, so the chest's materials replace the template (the latch is the secondary
 * material) and the block colours tint them. The lid swings open around the back edge of the body.
 */
public class FramedChestRenderer implements BlockEntityRenderer<FramedChestBlockEntity> {
    private static final ModelResourceLocation SINGLE_BODY = model("framed_chest_single_body");
    private static final ModelResourceLocation SINGLE_LID = model("framed_chest_single_lid");
    private static final ModelResourceLocation LEFT_BODY = model("framed_chest_left_body");
    private static final ModelResourceLocation LEFT_LID = model("framed_chest_left_lid");
    private static final ModelResourceLocation RIGHT_BODY = model("framed_chest_right_body");
    private static final ModelResourceLocation RIGHT_LID = model("framed_chest_right_lid");

    /**
     * All six standalone model locations, a body and a lid for each chest type.
     */
    public static final List<ModelResourceLocation> MODELS =
            List.of(SINGLE_BODY, SINGLE_LID, LEFT_BODY, LEFT_LID, RIGHT_BODY, RIGHT_LID);

    private static final long MODEL_RANDOM_SEED = 42L;
    private static final double HINGE_Y = 9.0D / 16.0D;
    /**
     * The hinge runs along x at height 9/16 and depth 15/16 in the north-facing model space.
     */
    private static final double HINGE_Z = 15.0D / 16.0D;

    public FramedChestRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(FramedChestBlockEntity chest, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = chest.getLevel();
        // Tessellation needs the level for lighting and neighbours, so nothing is drawn until the
        // chest has one.
        if (level == null) {
            return;
        }

        BlockState state = chest.getBlockState();
        ChestType type = state.hasProperty(ChestBlock.TYPE) ? state.getValue(ChestBlock.TYPE) : ChestType.SINGLE;
        Direction facing = state.hasProperty(ChestBlock.FACING) ? state.getValue(ChestBlock.FACING) : Direction.NORTH;
        // Eases the raw openness as 1 − (1 − t)³, so the lid moves fast at first and slows near
        // the end. A raw value of 0.5 gives 1 − 0.125 = 0.875, a 78.75° turn.
        float openness = 1.0F - chest.getOpenNess(partialTick);
        openness = 1.0F - openness * openness * openness;

        poseStack.pushPose();
        // Turning about the block centre rather than its corner keeps the rotated model inside the
        // same block space.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationFor(facing)));
        poseStack.translate(-0.5D, 0.0D, -0.5D);

        renderPart(chest, state, switch (type) {
            case LEFT -> LEFT_BODY;
            case RIGHT -> RIGHT_BODY;
            default -> SINGLE_BODY;
        }, poseStack, bufferSource, packedOverlay);

        // The lid transform is added after the body is drawn, so only the lid swings. Moving to
        // the hinge, rotating and moving back pivots it about that edge.
        poseStack.translate(0.0D, HINGE_Y, HINGE_Z);
        poseStack.mulPose(Axis.XP.rotationDegrees(openness * 90.0F));
        poseStack.translate(0.0D, -HINGE_Y, -HINGE_Z);
        renderPart(chest, state, switch (type) {
            case LEFT -> LEFT_LID;
            case RIGHT -> RIGHT_LID;
            default -> SINGLE_LID;
        }, poseStack, bufferSource, packedOverlay);

        poseStack.popPose();
    }

    private static void renderPart(FramedChestBlockEntity chest, BlockState state, ModelResourceLocation location,
                                   PoseStack poseStack, MultiBufferSource bufferSource, int packedOverlay) {
        Minecraft minecraft = Minecraft.getInstance();
        // The model is looked up on every call, so it always comes from the current model manager.
        BakedModel model = minecraft.getModelManager().getModel(location);
        ModelData modelData = chest.getModelData();
        // The fixed seed matches the one given to tesselateBlock, so the render types and quads
        // come from the same random variant.
        for (RenderType renderType : model.getRenderTypes(state, RandomSource.create(MODEL_RANDOM_SEED), modelData)) {
            // Light comes from the level at the chest's position inside tesselateBlock, so
            // packedLight is not used. The false argument draws every face regardless of
            // neighbours.
            minecraft.getBlockRenderer().getModelRenderer().tesselateBlock(
                    chest.getLevel(),
                    model,
                    state,
                    chest.getBlockPos(),
                    poseStack,
                    bufferSource.getBuffer(RenderTypeHelper.getEntityRenderType(renderType, false)),
                    false,
                    RandomSource.create(),
                    MODEL_RANDOM_SEED,
                    packedOverlay,
                    modelData,
                    renderType);
        }
    }

    // Matches block state rotations of models that face north.
    private static float rotationFor(Direction facing) {
        // NORTH and both vertical directions fall through to 0°.
        return switch (facing) {
            case EAST -> 270.0F;
            case WEST -> 90.0F;
            case SOUTH -> 180.0F;
            default -> 0.0F;
        };
    }

    private static ModelResourceLocation model(String name) {
        // Every model here is a standalone model under the mod namespace, at custom/<name>.
        return ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("bearnecessities", "custom/" + name));
    }
}
