/*
 * Client-only setup and per-tick work for the mod. It registers cutout render layers, watering can
 * item properties, block entity renderers, menu screens, recipe book categories and block and item
 * color handlers. During model baking it swaps selected baked models for wrapper models under the
 * same keys. The standalone crate and held scythe models added in registerCropCrateModels are the
 * ones the baking-result handlers later look up, so both sides must build identical locations. The
 * one piece of mutable state, prevHoldingFrame, lets the tick handler refresh copper frame models
 * only when the player starts or stops holding a frame item. The underage and heart attack
 * settings are sent to the server on login and again when this mod's client config reloads while
 * connected.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.ClientConfig;
import brivetec.bearnecessities.block.CropCrateType;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.entity.CopperFrameBlockEntity;
import brivetec.bearnecessities.block.entity.CountertopBlockEntity;
import brivetec.bearnecessities.block.entity.FramedDrawerBlockEntity;
import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.block.entity.OpenStairsBlockEntity;
import brivetec.bearnecessities.block.entity.PerpetualStewPotBlockEntity;
import brivetec.bearnecessities.client.food.FoodAssemblyBakedModel;
import brivetec.bearnecessities.client.model.CopperFrameBakedModel;
import brivetec.bearnecessities.client.model.CountertopBakedModel;
import brivetec.bearnecessities.client.model.FloweringLeavesBakedModel;
import brivetec.bearnecessities.client.model.FramedDrawerBakedModel;
import brivetec.bearnecessities.client.model.OpenStairsBakedModel;
import brivetec.bearnecessities.client.model.ScytheHeldBakedModel;
import brivetec.bearnecessities.client.renderer.CakeTrayPizzaRenderer;
import brivetec.bearnecessities.client.renderer.PerpetualStewPotBlockEntityRenderer;
import brivetec.bearnecessities.client.renderer.PlacedJarBlockEntityRenderer;
import brivetec.bearnecessities.client.renderer.TapBlockEntityRenderer;
import brivetec.bearnecessities.client.renderer.ToolRackBlockEntityRenderer;
import brivetec.bearnecessities.client.renderer.WoodenPlateBlockEntityRenderer;
import brivetec.bearnecessities.client.screen.BrickOvenScreen;
import brivetec.bearnecessities.client.screen.PrepStationScreen;
import brivetec.bearnecessities.client.screen.WoodcutterScreen;
import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.item.WateringCanItem;
import brivetec.bearnecessities.menu.ModMenuTypes;
import brivetec.bearnecessities.network.HeartAttackStatusPayload;
import brivetec.bearnecessities.network.UnderageStatusPayload;
import brivetec.bearnecessities.recipe.ModRecipeTypes;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.RecipeBookCategories;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class ClientModEvents {

    /**
     * Private constructor: the class holds only static handlers and is never instantiated.
     */
    private ClientModEvents() {
    }

    /**
     * Holding state seen on the last tick with a world loaded; it is reset to false when there is
     * no level or player, so holding a frame on the first tick after joining counts as a change.
     */
    private static boolean prevHoldingFrame = false;

    @SubscribeEvent
    public static void registerWateringCanProperties(FMLClientSetupEvent event) {
        // enqueueWork defers the lambda to the main thread after parallel mod setup, so these
        // registrations do not run concurrently with other setup work.
        event.enqueueWork(() -> {
            // Cutout render type for blocks with transparent textures
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.WOODCUTTER.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.COCONUT.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.TAP.get(), RenderType.cutout());

            // Property id bearnecessities:enriched, shared by both watering cans so their item
            // models can test the same name.
            net.minecraft.resources.ResourceLocation enriched =
                    net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("bearnecessities", "enriched");
            // The predicate yields 1.0 for an enriched stack and 0.0 otherwise; these are the
            // values the item model's overrides compare against.
            net.minecraft.client.renderer.item.ItemProperties.register(
                    ModItems.WATERING_CAN.get(),
                    enriched,
                    (stack, level, entity, seed) -> WateringCanItem.isEnriched(stack) ? 1.0F : 0.0F);
            net.minecraft.client.renderer.item.ItemProperties.register(
                    ModItems.NETHERITE_WATERING_CAN.get(),
                    enriched,
                    (stack, level, entity, seed) -> WateringCanItem.isEnriched(stack) ? 1.0F : 0.0F);
        });
    }

    /**
     * When the player starts or stops holding a frame item, requests a model data update and
     * marks dirty every CopperFrameBlockEntity within render distance so their models refresh.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        var mc = Minecraft.getInstance();
        // With no world or player (title screen, between worlds) there is nothing to refresh, and
        // the flag is cleared for the next session.
        if (mc.level == null || mc.player == null) {
            prevHoldingFrame = false;
            return;
        }

        boolean current = isHoldingFrameItem(mc.player);
        // Only a transition continues past here, so the chunk sweep runs once per switch rather
        // than every tick.
        if (current == prevHoldingFrame) return;
        prevHoldingFrame = current;

        // Iterate loaded chunks and refresh any CopperFrameBlockEntity model data
        var viewDist = mc.options.getEffectiveRenderDistance();
        // A right shift by 4 turns a block coordinate into a chunk coordinate, flooring negatives
        // (x = -1 gives chunk -1). Example: x = 37 gives chunk 2, and a view distance of 8 scans
        // chunks -6 to 10, a 17-wide square.
        int cx0 = (mc.player.blockPosition().getX() >> 4) - viewDist;
        int cx1 = (mc.player.blockPosition().getX() >> 4) + viewDist;
        int cz0 = (mc.player.blockPosition().getZ() >> 4) - viewDist;
        int cz1 = (mc.player.blockPosition().getZ() >> 4) + viewDist;

        for (int cx = cx0; cx <= cx1; cx++) {
            for (int cz = cz0; cz <= cz1; cz++) {
                // Passing false returns null for chunks the client does not hold instead of
                // loading them, so the sweep touches only chunks already present.
                var chunk = mc.level.getChunkSource().getChunk(cx, cz, false);
                if (chunk == null) continue;
                chunk.getBlockEntities().forEach((pos, be) -> {
                    if (be instanceof CopperFrameBlockEntity cfbe) {
                        // Both steps are needed: the first makes the block entity recompute the
                        // model data its wrapped model reads, and the second marks the one-block
                        // box dirty so the section containing it is rebuilt and actually redrawn.
                        cfbe.requestModelDataUpdate();
                        mc.levelRenderer.setBlocksDirty(pos.getX(), pos.getY(), pos.getZ(),
                                pos.getX(), pos.getY(), pos.getZ());
                    }
                });
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // Pushes the current client settings to the server as soon as the connection starts.
        sendPlayerStatus();
    }

    @SubscribeEvent
    public static void onClientConfigReloading(ModConfigEvent.Reloading event) {
        // Reloading fires for every config file of every mod; the spec check keeps only this mod's
        // client config, and the connection check skips sending when no server is connected, such
        // as when editing settings from the title screen.
        if (event.getConfig().getSpec() == ClientConfig.SPEC && Minecraft.getInstance().getConnection() != null) {
            sendPlayerStatus();
        }
    }

    private static void sendPlayerStatus() {
        // Values are read at send time, so after a reload the server receives the edited settings.
        UnderageStatusPayload.send(ClientConfig.UNDERAGE.get());
        HeartAttackStatusPayload.send(ClientConfig.HEART_ATTACK.get(), ClientConfig.HEART_ATTACK_CHANCE.get());
    }

    private static boolean isHoldingFrameItem(net.minecraft.world.entity.player.Player player) {
        // Either hand counts, so moving a frame between main hand and offhand causes no transition
        // and no refresh.
        return CopperFrameBakedModel.isFrameItem(player.getMainHandItem())
                || CopperFrameBakedModel.isFrameItem(player.getOffhandItem());
    }

    @SubscribeEvent
    public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Binds each block entity type to its renderer constructor; the loader calls each
        // constructor with the renderer context when renderers are created.
        event.registerBlockEntityRenderer(
                ModBlockEntities.WOODEN_PLATE_BE.get(),
                WoodenPlateBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(
                ModBlockEntities.TOOL_RACK_BE.get(),
                ToolRackBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(
                ModBlockEntities.PLACED_JAR_BE.get(),
                PlacedJarBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(
                ModBlockEntities.TAP_BE.get(),
                TapBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(
                ModBlockEntities.PERPETUAL_STEW_POT_BE.get(),
                PerpetualStewPotBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(
                ModBlockEntities.DISPLAY_ITEM_BE.get(),
                CakeTrayPizzaRenderer::new);
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Links each menu type to the screen class the client opens when the server opens that
        // menu.
        event.register(ModMenuTypes.BRICK_OVEN_MENU.get(), BrickOvenScreen::new);
        event.register(ModMenuTypes.WOODCUTTER_MENU.get(), WoodcutterScreen::new);
        event.register(ModMenuTypes.PREP_STATION_MENU.get(), PrepStationScreen::new);
    }

    @SubscribeEvent
    public static void registerRecipeBookCategories(RegisterRecipeBookCategoriesEvent event) {
        // The finders ignore the recipe itself: every brick oven recipe goes to the furnace food
        // tab and every prep station recipe to the miscellaneous crafting tab.
        event.registerRecipeCategoryFinder(ModRecipeTypes.BRICK_OVEN_TYPE.get(),
                recipe -> RecipeBookCategories.FURNACE_FOOD);
        event.registerRecipeCategoryFinder(ModRecipeTypes.PREP_STATION_TYPE.get(),
                recipe -> RecipeBookCategories.CRAFTING_MISC);
    }

    @SubscribeEvent
    public static void registerCopperFrameBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register(
                (state, level, pos, tintIndex) -> {
                    // Level and pos are null when the color is requested without world context;
                    // 0xFFFFFFFF is opaque white, which leaves the texture untinted.
                    if (level == null || pos == null) return 0xFFFFFFFF;
                    BlockEntity be = level.getBlockEntity(pos);
                    // A frame with a custom filler delegates to the filler block's own color
                    // handler with the same tint index, so a tinted filler such as grass keeps its
                    // biome color inside the frame.
                    if (be instanceof CopperFrameBlockEntity cbe && cbe.hasCustomFiller()) {
                        BlockState filler = cbe.getFillerState();
                        return Minecraft.getInstance().getBlockColors().getColor(filler, level, pos, tintIndex);
                    }
                    return 0xFFFFFFFF;
                },
                ModBlocks.COPPER_FRAME.get(), ModBlocks.COPPER_FRAME_SLAB.get(), ModBlocks.COPPER_FRAME_STAIRS.get()
        );
        event.register(
                (state, level, pos, tintIndex) -> {
                    if (level == null || pos == null) return 0xFFFFFFFF;
                    BlockEntity be = level.getBlockEntity(pos);
                    if (be instanceof CountertopBlockEntity countertop) {
                        // A countertop's tint index encodes which material slot a quad belongs to;
                        // the top and body slots can hold different filler blocks, and
                        // decodeMaterialTint recovers the filler's own tint index to pass on.
                        if (CountertopBakedModel.isTopMaterialTint(tintIndex) && countertop.hasCustomTopFiller()) {
                            return Minecraft.getInstance().getBlockColors()
                                    .getColor(countertop.getTopFillerState(), level, pos,
                                            CountertopBakedModel.decodeMaterialTint(tintIndex));
                        }
                        if (CountertopBakedModel.isBodyMaterialTint(tintIndex) && countertop.hasCustomFiller()) {
                            return Minecraft.getInstance().getBlockColors()
                                    .getColor(countertop.getFillerState(), level, pos,
                                            CountertopBakedModel.decodeMaterialTint(tintIndex));
                        }
                    }
                    return 0xFFFFFFFF;
                },
                ModBlocks.FRAMED_COUNTER.get()
        );
        event.register(
                (state, level, pos, tintIndex) -> {
                    if (level == null || pos == null) return 0xFFFFFFFF;
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    if (!(blockEntity instanceof OpenStairsBlockEntity stairs)) {
                        return 0xFFFFFFFF;
                    }
                    // The secondary slot is checked before the body slot; a tint index matching
                    // neither, or a slot without a custom filler, falls through to white.
                    if (OpenStairsBakedModel.isSecondaryMaterialTint(tintIndex) && stairs.hasCustomSecondaryFiller()) {
                        int color = Minecraft.getInstance().getBlockColors().getColor(
                                stairs.getSecondaryFillerState(),
                                level,
                                pos,
                                OpenStairsBakedModel.decodeMaterialTint(tintIndex));
                        return color == -1 ? 0xFFFFFFFF : color;
                    }
                    if (OpenStairsBakedModel.isBodyMaterialTint(tintIndex) && stairs.hasCustomFiller()) {
                        int color = Minecraft.getInstance().getBlockColors().getColor(
                                stairs.getFillerState(),
                                level,
                                pos,
                                OpenStairsBakedModel.decodeMaterialTint(tintIndex));
                        return color == -1 ? 0xFFFFFFFF : color;
                    }
                    return 0xFFFFFFFF;
                },
                ModBlocks.COPPER_FRAMED_OPEN_STAIRS.get()
        );
        event.register(
                (state, level, pos, tintIndex) -> {
                    // Template tints are answered before any world lookup, so they give the same
                    // shade with or without a block entity; the drawer item handler in
                    // registerLeafItemColors uses the same function, keeping the item and the
                    // placed block consistent.
                    if (FramedDrawerBakedModel.isDrawerTemplateTint(tintIndex)) {
                        return FramedDrawerBakedModel.shadeColorForTemplateTint(tintIndex);
                    }
                    if (level == null || pos == null) return 0xFFFFFFFF;
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    if (!(blockEntity instanceof FramedDrawerBlockEntity drawer)) return 0xFFFFFFFF;
                    if (FramedDrawerBakedModel.isDynamicDrawerTint(tintIndex) && drawer.hasCustomDrawerFiller()) {
                        int materialTint = FramedDrawerBakedModel.decodeDrawerMaterialTint(tintIndex);
                        int materialColor = 0xFFFFFFFF;
                        // A negative decoded material tint leaves materialColor white, so only the
                        // drawer shade is applied to that quad.
                        if (materialTint >= 0) {
                            int color = Minecraft.getInstance().getBlockColors().getColor(
                                    drawer.getDrawerFillerState(),
                                    level,
                                    pos,
                                    materialTint);
                            materialColor = color == -1 ? 0xFFFFFFFF : color;
                        }
                        // The shade index is decoded from the same tint index as the material, so
                        // one index carries both the filler tint and which shade to apply on top
                        // of it.
                        return FramedDrawerBakedModel.applyDrawerShade(
                                materialColor,
                                FramedDrawerBakedModel.decodeDrawerShadeIndex(tintIndex));
                    }
                    // Body quads take the plain filler color with no extra shade, unlike the
                    // dynamic drawer quads above.
                    if (FramedDrawerBakedModel.isBodyMaterialTint(tintIndex) && drawer.hasCustomFiller()) {
                        int color = Minecraft.getInstance().getBlockColors().getColor(
                                drawer.getFillerState(),
                                level,
                                pos,
                                FramedDrawerBakedModel.decodeBodyMaterialTint(tintIndex));
                        return color == -1 ? 0xFFFFFFFF : color;
                    }
                    return 0xFFFFFFFF;
                },
                ModBlocks.FRAMED_DRAWER.get());
    }

    @SubscribeEvent
    public static void registerPerpetualStewColor(RegisterColorHandlersEvent.Block event) {
        event.register(
                (state, level, pos, tintIndex) -> {
                    // Only tint index 0 is colored by the stew; every other index stays white.
                    if (tintIndex != 0) return 0xFFFFFFFF;
                    // Without world context, or when the block entity is not a stew pot, the color
                    // comes from an empty ingredient list, the fallback used for an empty pot.
                    if (level == null || pos == null) return PerpetualStewColor.averageIngredientColor(java.util.List.of());
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    if (blockEntity instanceof PerpetualStewPotBlockEntity pot) {
                        return PerpetualStewColor.averageIngredientColor(pot.getIngredients());
                    }
                    return PerpetualStewColor.averageIngredientColor(java.util.List.of());
                },
                ModBlocks.PERPETUAL_STEW_POT.get()
        );
    }

    @SubscribeEvent
    public static void registerLeafBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register(
                (state, level, pos, tintIndex) -> {
                    // Tint index 0 gets the foliage color averaged around pos in the world, or the
                    // default foliage color when there is no world context.
                    if (tintIndex != 0) return 0xFFFFFFFF;
                    return (level != null && pos != null)
                            ? BiomeColors.getAverageFoliageColor(level, pos)
                            : FoliageColor.getDefaultColor();
                },
                ModBlocks.FLOWERING_APPLE_LEAVES.get(),
                ModBlocks.FLOWERING_PEAR_LEAVES.get(),
                ModBlocks.FLOWERING_PLUM_LEAVES.get(),
                ModBlocks.FLOWERING_BANANA_LEAVES.get(),
                ModBlocks.FLOWERING_DURIAN_LEAVES.get()
        );
    }

    @SubscribeEvent
    public static void registerLeafItemColors(RegisterColorHandlersEvent.Item event) {
        // Items have no position, so leaf items always use the default foliage color for index 0.
        event.register(
                (stack, tintIndex) -> tintIndex == 0 ? FoliageColor.getDefaultColor() : 0xFFFFFFFF,
                ModItems.FLOWERING_APPLE_LEAVES.get(),
                ModItems.FLOWERING_PEAR_LEAVES.get(),
                ModItems.FLOWERING_PLUM_LEAVES.get(),
                ModItems.FLOWERING_BANANA_LEAVES.get(),
                ModItems.FLOWERING_DURIAN_LEAVES.get()
        );
        // Only the drawer's template tints are shaded on the item; its material tints have no
        // block entity to read and stay white.
        event.register(
                (stack, tintIndex) -> FramedDrawerBakedModel.isDrawerTemplateTint(tintIndex)
                        ? FramedDrawerBakedModel.shadeColorForTemplateTint(tintIndex)
                        : 0xFFFFFFFF,
                ModItems.FRAMED_DRAWER.get());
    }

    @SubscribeEvent
    public static void modifyBakedModels(ModelEvent.ModifyBakingResult event) {
        // Each helper replaces entries under their existing keys, so any later lookup of those
        // locations gets the wrapper in place of the baked original.
        wrapCountertopModels(event);
        wrapCopperFrameModels(event);
        wrapOpenStairsModel(event);
        wrapFramedDrawerModel(event);
        wrapCropCrateModel(event);
        wrapFloweringLeafModels(event);
        wrapScytheModels(event);
        wrapFoodModel(event, SANDWICH_ID, AssembledFoodItem.System.SANDWICH);
        wrapFoodModel(event, BURGER_ID, AssembledFoodItem.System.BURGER);
        wrapFoodModel(event, KEBAB_ID, AssembledFoodItem.System.KEBAB);
        wrapFoodModel(event, PIZZA_ID, AssembledFoodItem.System.PIZZA);
    }

    /**
     * Registers a standalone content model for each non-empty crop crate variant, plus the
     * held scythe models, so they get baked and can be looked up by location.
     */
    @SubscribeEvent
    public static void registerCropCrateModels(ModelEvent.RegisterAdditional event) {
        // Empty crate types have no content model. The others are registered as standalone models
        // because no block state refers to them, and they would not be baked otherwise;
        // wrapCropCrateModel looks up these same locations.
        for (CropCrateType type : CropCrateType.values()) {
            if (!type.isEmpty()) {
                event.register(crateContentModel(type));
            }
        }
        registerScytheHeldModels(event);
    }

    private static void registerScytheHeldModels(ModelEvent.RegisterAdditional event) {
        // This material list must match the one in wrapScytheModels; for example "iron" registers
        // bearnecessities:item/iron_scythe_held.
        for (String material : new String[]{"wooden", "stone", "iron", "golden", "diamond", "netherite"}) {
            event.register(ModelResourceLocation.standalone(
                    ResourceLocation.fromNamespaceAndPath(
                            "bearnecessities",
                            "item/" + material + "_scythe_held"
                    )
            ));
        }
    }

    private static void wrapScytheModels(ModelEvent.ModifyBakingResult event) {
        for (String material : new String[]{"wooden", "stone", "iron", "golden", "diamond", "netherite"}) {
            ResourceLocation itemId =
                    ResourceLocation.fromNamespaceAndPath("bearnecessities", material + "_scythe");
            ModelResourceLocation inventory = ModelResourceLocation.inventory(itemId);
            ModelResourceLocation held = ModelResourceLocation.standalone(
                    ResourceLocation.fromNamespaceAndPath(
                            "bearnecessities",
                            "item/" + material + "_scythe_held"
                    )
            );
            BakedModel inventoryModel = event.getModels().get(inventory);
            BakedModel heldModel = event.getModels().get(held);
            // If either model failed to bake, the scythe keeps its plain inventory model.
            if (inventoryModel != null && heldModel != null) {
                // The wrapper replaces the inventory entry and holds both baked models.
                event.getModels().put(inventory, new ScytheHeldBakedModel(inventoryModel, heldModel));
            }
        }
    }

    private static void wrapFloweringLeafModels(ModelEvent.ModifyBakingResult event) {
        // Every block state of each flowering leaf block is wrapped, and each matching item model
        // is wrapped below.
        wrapAllStates(event, ModBlocks.FLOWERING_APPLE_LEAVES.get(), FloweringLeavesBakedModel::new);
        wrapAllStates(event, ModBlocks.FLOWERING_PEAR_LEAVES.get(), FloweringLeavesBakedModel::new);
        wrapAllStates(event, ModBlocks.FLOWERING_PLUM_LEAVES.get(), FloweringLeavesBakedModel::new);
        wrapAllStates(event, ModBlocks.FLOWERING_BANANA_LEAVES.get(), FloweringLeavesBakedModel::new);
        wrapAllStates(event, ModBlocks.FLOWERING_CHERRY_LEAVES.get(), FloweringLeavesBakedModel::new);
        wrapAllStates(event, ModBlocks.FLOWERING_DURIAN_LEAVES.get(), FloweringLeavesBakedModel::new);
        wrapInventoryModel(event, ModItems.FLOWERING_APPLE_LEAVES.get());
        wrapInventoryModel(event, ModItems.FLOWERING_PEAR_LEAVES.get());
        wrapInventoryModel(event, ModItems.FLOWERING_PLUM_LEAVES.get());
        wrapInventoryModel(event, ModItems.FLOWERING_BANANA_LEAVES.get());
        wrapInventoryModel(event, ModItems.FLOWERING_CHERRY_LEAVES.get());
        wrapInventoryModel(event, ModItems.FLOWERING_DURIAN_LEAVES.get());
    }

    private static void wrapInventoryModel(ModelEvent.ModifyBakingResult event, Item item) {
        // The item's inventory model key is its registry id with the inventory variant; an item
        // without a baked model is left unchanged.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(item);
        ModelResourceLocation key = ModelResourceLocation.inventory(itemId);
        BakedModel originalModel = event.getModels().get(key);
        if (originalModel == null) return;
        event.getModels().put(key, new FloweringLeavesBakedModel(originalModel));
    }

    private static void wrapCountertopModels(ModelEvent.ModifyBakingResult event) {
        wrapAllStates(event, ModBlocks.FRAMED_COUNTER.get(), CountertopBakedModel::new);
    }

    private static void wrapCopperFrameModels(ModelEvent.ModifyBakingResult event) {
        wrapAllStates(event, ModBlocks.COPPER_FRAME.get(), CopperFrameBakedModel::new);
        wrapAllStates(event, ModBlocks.COPPER_FRAME_SLAB.get(), CopperFrameBakedModel::new);
        wrapAllStates(event, ModBlocks.COPPER_FRAME_STAIRS.get(), CopperFrameBakedModel::new);
    }

    private static void wrapOpenStairsModel(ModelEvent.ModifyBakingResult event) {
        wrapAllStates(event, ModBlocks.COPPER_FRAMED_OPEN_STAIRS.get(), OpenStairsBakedModel::new);

        // The item form is wrapped separately with the second constructor argument set to true,
        // unlike the block states, which use the one-argument constructor.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(ModItems.COPPER_FRAMED_OPEN_STAIRS.get());
        ModelResourceLocation itemModel = ModelResourceLocation.inventory(itemId);
        BakedModel originalItemModel = event.getModels().get(itemModel);
        if (originalItemModel != null) {
            event.getModels().put(itemModel, new OpenStairsBakedModel(originalItemModel, true));
        }
    }

    private static void wrapFramedDrawerModel(ModelEvent.ModifyBakingResult event) {
        wrapAllStates(event, ModBlocks.FRAMED_DRAWER.get(), FramedDrawerBakedModel::new);
    }

    private static void wrapAllStates(ModelEvent.ModifyBakingResult event,
                                      net.minecraft.world.level.block.Block block,
                                      java.util.function.Function<BakedModel, BakedModel> wrapperFactory) {
        // Visits every combination of the block's property values; a block with a four-value and a
        // two-value property has 8 states, each stored under its own variant location.
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            // Builds the blockstate variant key the baker stores each state's model under, so the
            // lookup and replacement hit the same entry.
            ModelResourceLocation key = BlockModelShaper.stateToModelLocation(state);
            BakedModel originalModel = event.getModels().get(key);
            // States without a baked model are skipped, not filled with a wrapper around null.
            if (originalModel != null) {
                event.getModels().put(key, wrapperFactory.apply(originalModel));
            }
        }
    }

    private static final ResourceLocation CROP_CRATE_ID =
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "crop_crate");

    private static void wrapCropCrateModel(ModelEvent.ModifyBakingResult event) {
        ModelResourceLocation itemModel = ModelResourceLocation.inventory(CROP_CRATE_ID);
        BakedModel originalModel = event.getModels().get(itemModel);
        if (originalModel == null) return;

        // Only types whose content model actually baked are added, so the wrapper's map may hold
        // fewer entries than there are non-empty types.
        Map<CropCrateType, BakedModel> contentModels = new EnumMap<>(CropCrateType.class);
        for (CropCrateType type : CropCrateType.values()) {
            if (!type.isEmpty()) {
                BakedModel model = event.getModels().get(crateContentModel(type));
                if (model != null) contentModels.put(type, model);
            }
        }
        event.getModels().put(itemModel, new CropCrateItemBakedModel(originalModel, contentModels));
    }

    private static ModelResourceLocation crateContentModel(CropCrateType type) {
        // The location joins a fixed prefix with the type's serialized name; a type serialized as
        // wheat would map to bearnecessities:block/crop_crate_oak_wheat.
        return ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
                "bearnecessities", "block/crop_crate_oak_" + type.getSerializedName()));
    }

    private static final ResourceLocation SANDWICH_ID =
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "sandwich");
    private static final ResourceLocation BURGER_ID =
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "burger");
    private static final ResourceLocation KEBAB_ID =
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "kebab");
    private static final ResourceLocation PIZZA_ID =
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "pizza");

    private static void wrapFoodModel(ModelEvent.ModifyBakingResult event,
                                      ResourceLocation itemId,
                                      AssembledFoodItem.System system) {
        // Each assembled food item's inventory model is wrapped together with its System value; if
        // the model is missing, the item keeps its original one.
        ModelResourceLocation modelLocation = ModelResourceLocation.inventory(itemId);
        BakedModel originalModel = event.getModels().get(modelLocation);
        if (originalModel == null) return;
        event.getModels().put(modelLocation, new FoodAssemblyBakedModel(originalModel, system));
    }
}
