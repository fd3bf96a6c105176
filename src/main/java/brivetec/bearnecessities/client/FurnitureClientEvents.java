/*
 * Sets up client rendering for the framed table, chair and stool. The model of every state is
 * wrapped in OpenStairsBakedModel, and a colour handler tints faces from the filler materials of
 * FramedFurnitureBlockEntity. Tint indexes are sorted with OpenStairsBakedModel's static helpers,
 * so the handler follows that class's encoding.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.block.ModFramedBlocks;
import brivetec.bearnecessities.block.entity.FramedFurnitureBlockEntity;
import brivetec.bearnecessities.client.model.OpenStairsBakedModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class FurnitureClientEvents {
    private FurnitureClientEvents() {
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register((state, level, pos, tintIndex) -> {
            if (level == null || pos == null) {
                return -1;
            }
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (!(blockEntity instanceof FramedFurnitureBlockEntity furniture)) {
                return -1;
            }
            // Unlike the checkerboard handler, a secondary index with no custom secondary filler
            // does not return at once. It falls through to the body check, which tints only if
            // isBodyMaterialTint also accepts that index.
            if (OpenStairsBakedModel.isSecondaryMaterialTint(tintIndex) && furniture.hasCustomSecondaryFiller()) {
                return Minecraft.getInstance().getBlockColors().getColor(
                        furniture.getSecondaryFillerState(), level, pos,
                        OpenStairsBakedModel.decodeMaterialTint(tintIndex));
            }
            if (OpenStairsBakedModel.isBodyMaterialTint(tintIndex) && furniture.hasCustomFiller()) {
                return Minecraft.getInstance().getBlockColors().getColor(
                        furniture.getFillerState(), level, pos,
                        OpenStairsBakedModel.decodeMaterialTint(tintIndex));
            }
            // Reached for an unrecognised index, or when the filler matching the index is not
            // custom; -1 leaves the face untinted.
            return -1;
        }, ModFramedBlocks.FRAMED_TABLE.get(), ModFramedBlocks.FRAMED_CHAIR.get(),
                ModFramedBlocks.FRAMED_STOOL.get());
    }

    @SubscribeEvent
    public static void modifyBakedModels(ModelEvent.ModifyBakingResult event) {
        // All three furniture blocks get the same wrapper and flags, with no per-block factory.
        wrapAllStates(event, ModFramedBlocks.FRAMED_TABLE.get());
        wrapAllStates(event, ModFramedBlocks.FRAMED_CHAIR.get());
        wrapAllStates(event, ModFramedBlocks.FRAMED_STOOL.get());
    }

    private static void wrapAllStates(ModelEvent.ModifyBakingResult event, Block block) {
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            ModelResourceLocation key = BlockModelShaper.stateToModelLocation(state);
            BakedModel original = event.getModels().get(key);
            if (original != null) {
                // The flags false and true are fixed for every state.
                event.getModels().put(key, new OpenStairsBakedModel(original, false, true));
            }
        }
    }
}
