/*
 * Registers the mod's block entity types in the bearnecessities namespace through one deferred
 * register. Each entry pairs a constructor reference with the block or blocks allowed to host that
 * type. The suppliers, and so the ModBlocks get() calls, run during registry registration, not
 * when this class loads. Nothing here is registered unless register is called with the mod event
 * bus.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.ModBlocks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    /**
     * The namespace string prefixes every id below, for example bearnecessities:brick_oven.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "bearnecessities");

    /**
     * The id string is what saved chunk data records for each block entity, so renaming one stops
     * existing block entities from loading as this type. Passing null to build means no data-fixer
     * type is attached.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BrickOvenBlockEntity>> BRICK_OVEN_BE =
            BLOCK_ENTITIES.register("brick_oven", () ->
                    BlockEntityType.Builder.of(BrickOvenBlockEntity::new, ModBlocks.BRICK_OVEN.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PrepStationBlockEntity>> PREP_STATION_BE =
            BLOCK_ENTITIES.register("prep_station", () ->
                    BlockEntityType.Builder.of(PrepStationBlockEntity::new, ModBlocks.PREP_STATION.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CropCrateBlockEntity>> CROP_CRATE_BE =
            BLOCK_ENTITIES.register("crop_crate", () ->
                    BlockEntityType.Builder.of(CropCrateBlockEntity::new, ModBlocks.CROP_CRATE.get()).build(null));

    /**
     * Registered as countertop, but the host block is FRAMED_COUNTER.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CountertopBlockEntity>> COUNTERTOP_BE =
            BLOCK_ENTITIES.register("countertop", () ->
                    BlockEntityType.Builder.of(CountertopBlockEntity::new, ModBlocks.FRAMED_COUNTER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FramedDrawerBlockEntity>> FRAMED_DRAWER_BE =
            BLOCK_ENTITIES.register("framed_drawer", () ->
                    BlockEntityType.Builder.of(FramedDrawerBlockEntity::new, ModBlocks.FRAMED_DRAWER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ToolRackBlockEntity>> TOOL_RACK_BE =
            BLOCK_ENTITIES.register("tool_rack", () ->
                    BlockEntityType.Builder.of(ToolRackBlockEntity::new, ModBlocks.TOOL_RACK.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WoodenPlateBlockEntity>> WOODEN_PLATE_BE =
            BLOCK_ENTITIES.register("wooden_plate", () ->
                    BlockEntityType.Builder.of(WoodenPlateBlockEntity::new, ModBlocks.WOODEN_PLATE.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PlacedJarBlockEntity>> PLACED_JAR_BE =
            BLOCK_ENTITIES.register("placed_jar", () ->
                    BlockEntityType.Builder.of(PlacedJarBlockEntity::new, ModBlocks.PLACED_JAR.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FishTrapBlockEntity>> FISH_TRAP_BE =
            BLOCK_ENTITIES.register("fish_trap", () ->
                    BlockEntityType.Builder.of(FishTrapBlockEntity::new, ModBlocks.FISH_TRAP.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TapBlockEntity>> TAP_BE =
            BLOCK_ENTITIES.register("tap", () ->
                    BlockEntityType.Builder.of(TapBlockEntity::new, ModBlocks.TAP.get()).build(null));

    /**
     * The registered id is copper_framed_open_stairs, not the field name; the id is what persists
     * in saves.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OpenStairsBlockEntity>> OPEN_STAIRS_BE =
            BLOCK_ENTITIES.register("copper_framed_open_stairs", () ->
                    BlockEntityType.Builder.of(OpenStairsBlockEntity::new, ModBlocks.COPPER_FRAMED_OPEN_STAIRS.get()).build(null));

    /**
     * One type serves the full frame, the slab and the stairs blocks.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CopperFrameBlockEntity>> COPPER_FRAME_BE =
            BLOCK_ENTITIES.register("copper_frame", () ->
                    BlockEntityType.Builder.of(CopperFrameBlockEntity::new, ModBlocks.COPPER_FRAME.get(), ModBlocks.COPPER_FRAME_SLAB.get(), ModBlocks.COPPER_FRAME_STAIRS.get()).build(null));

    /**
     * Registered as decor_display_item, with CAKE_TRAY as its only valid host block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DisplayItemBlockEntity>> DISPLAY_ITEM_BE =
            BLOCK_ENTITIES.register("decor_display_item", () ->
                    BlockEntityType.Builder.of(DisplayItemBlockEntity::new, ModBlocks.CAKE_TRAY.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RoastingSpitBlockEntity>> ROASTING_SPIT_BE =
            BLOCK_ENTITIES.register("roasting_spit", () ->
                    BlockEntityType.Builder.of(RoastingSpitBlockEntity::new, ModBlocks.ROASTING_SPIT.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PerpetualStewPotBlockEntity>> PERPETUAL_STEW_POT_BE =
            BLOCK_ENTITIES.register("perpetual_stew_pot", () ->
                    BlockEntityType.Builder.of(PerpetualStewPotBlockEntity::new, ModBlocks.PERPETUAL_STEW_POT.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WickerBasketBlockEntity>> WICKER_BASKET_BE =
            BLOCK_ENTITIES.register("wicker_basket", () ->
                    BlockEntityType.Builder.of(WickerBasketBlockEntity::new, ModBlocks.WICKER_BASKET.get()).build(null));

    /**
     * The standing and wall palm sign share one type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PalmSignBlockEntity>> PALM_SIGN_BE =
            BLOCK_ENTITIES.register("palm_sign", () ->
                    BlockEntityType.Builder.of(PalmSignBlockEntity::new, ModBlocks.PALM_SIGN.get(), ModBlocks.PALM_WALL_SIGN.get()).build(null));

    /**
     * Must run once with the mod event bus so the holders above become bound.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
