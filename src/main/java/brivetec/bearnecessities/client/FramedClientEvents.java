/*
 * Sets up client rendering for the framed blocks: a renderer for the framed chest block entity,
 * extra chest models, wrapped baked models for each framed block's states, and tint handlers that
 * take colours from the material stored in the block entity. The chest models are registered as
 * additional models first, so they are present in the baking result when modifyBakedModels wraps
 * them in TwoToneFramedBakedModel. Both tint handlers read the FramedMaterialHolder at the queried
 * position. The second handler uses TwoToneFramedBakedModel's static helpers to decide whether a
 * tint index means the primary or the secondary material.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.block.ModFramedBlocks;
import brivetec.bearnecessities.block.entity.FramedMaterialHolder;
import brivetec.bearnecessities.block.entity.ModFramedBlockEntities;
import brivetec.bearnecessities.client.model.CopperFrameBakedModel;
import brivetec.bearnecessities.client.model.FramedDoorBakedModel;
import brivetec.bearnecessities.client.model.TwoToneFramedBakedModel;
import brivetec.bearnecessities.client.renderer.FramedChestRenderer;

import java.util.function.Function;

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
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class FramedClientEvents {
	private FramedClientEvents() {
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerBlockEntityRenderer(
				ModFramedBlockEntities.FRAMED_CHEST_BE.get(),
				FramedChestRenderer::new);
	}

	@SubscribeEvent
	public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
		// Registering these locations makes them part of model baking, so modifyBakedModels can
		// find and wrap them below.
		FramedChestRenderer.MODELS.forEach(event::register);
	}

	@SubscribeEvent
	public static void modifyBakedModels(ModelEvent.ModifyBakingResult event) {
		for (ModelResourceLocation key : FramedChestRenderer.MODELS) {
			BakedModel originalModel = event.getModels().get(key);
			// Keys with no baked model are skipped rather than wrapped around a null delegate.
			if (originalModel != null) {
				event.getModels().put(key, new TwoToneFramedBakedModel(originalModel));
			}
		}

        // The trapdoor, fence and wall all use the copper-frame wrapper; the door gets its own
        // wrapper.
        wrapAllStates(event, ModFramedBlocks.FRAMED_TRAPDOOR.get(), CopperFrameBakedModel::new);

        wrapAllStates(event, ModFramedBlocks.FRAMED_DOOR.get(), FramedDoorBakedModel::new);

        wrapAllStates(event, ModFramedBlocks.FRAMED_FENCE.get(), CopperFrameBakedModel::new);

        wrapAllStates(event, ModFramedBlocks.FRAMED_WALL.get(), CopperFrameBakedModel::new);

		// The checkerboard uses the same two-tone wrapper as the chest models, matching the second
		// colour handler, which is registered for both blocks.
		wrapAllStates(event, ModFramedBlocks.FRAMED_CHECKERBOARD.get(), TwoToneFramedBakedModel::new);

    }

	@SubscribeEvent
	public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
		event.register((state, level, pos, tintIndex) -> {
			// With no level or position there is no block entity to read, and -1 leaves the face
			// untinted.
			if (level == null || pos == null) return -1;
			BlockEntity blockEntity = level.getBlockEntity(pos);
			// Faces are tinted only when the holder has a custom filler; other block entities and
			// default fillers return -1.
			if (!(blockEntity instanceof FramedMaterialHolder holder) || !holder.hasCustomFiller()) return -1;
			// The colour comes from the filler state's own colour handler at the same position, so
			// fillers whose colour depends on the world still get it.
			return Minecraft.getInstance().getBlockColors().getColor(holder.getFillerState(), level, pos, tintIndex);
		}, ModFramedBlocks.FRAMED_TRAPDOOR.get(), ModFramedBlocks.FRAMED_DOOR.get(),
				ModFramedBlocks.FRAMED_FENCE.get(), ModFramedBlocks.FRAMED_WALL.get());
		event.register((state, level, pos, tintIndex) -> {
			if (level == null || pos == null) return -1;
			BlockEntity blockEntity = level.getBlockEntity(pos);
			if (!(blockEntity instanceof FramedMaterialHolder holder)) return -1;

			BlockState material;
			// The secondary index is checked before the primary one. Indexes that neither helper
			// accepts return -1, and so does a material that is not custom.
			if (TwoToneFramedBakedModel.isSecondaryMaterialTint(tintIndex)) {
				if (!holder.hasCustomSecondaryFiller()) return -1;
				material = holder.getSecondaryFillerState();
			} else if (TwoToneFramedBakedModel.isPrimaryMaterialTint(tintIndex)) {
				if (!holder.hasCustomFiller()) return -1;
				material = holder.getFillerState();
			} else {
				return -1;
			}
			// The filler's colour handler receives the index after decodeMaterialTint, not the raw
			// tintIndex.
			return Minecraft.getInstance().getBlockColors()
					.getColor(material, level, pos, TwoToneFramedBakedModel.decodeMaterialTint(tintIndex));
		}, ModFramedBlocks.FRAMED_CHECKERBOARD.get(), ModFramedBlocks.FRAMED_CHEST.get());
	}

	/**
	 * Replaces the baked model of every state of block with the factory's wrapper around it;
	 * states with no baked model are left as they are.
	 */
	private static void wrapAllStates(
			ModelEvent.ModifyBakingResult event,
			Block block,
			Function<BakedModel, BakedModel> wrapperFactory) {
		for (BlockState state : block.getStateDefinition().getPossibleStates()) {
			ModelResourceLocation key = BlockModelShaper.stateToModelLocation(state);
			BakedModel originalModel = event.getModels().get(key);
			if (originalModel != null) {
				event.getModels().put(key, wrapperFactory.apply(originalModel));
			}
		}
	}

}
