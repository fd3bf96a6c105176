/*
 * Declares and registers the mod's blocks under the "bearnecessities" namespace through one
 * NeoForge DeferredRegister. Each public static field holds a DeferredBlock whose supplier builds
 * the block only when the register fires on the event bus. The palm WoodType is the exception: it
 * is registered as soon as the class loads. Private helpers build shared property sets and
 * register families of related blocks: trellises, fruit leaves, one leaves block per dye colour,
 * and the countertop. Static fields initialize in textual order, so BLOCKS must stay above every
 * registration call. register(IEventBus) must also run before any holder's get() is used.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.item.ModItems;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    /**
     * Passed as the age argument to the emberfruit and void berry tall-crop constructors. As a
     * compile-time constant it can be read from any initializer, wherever it sits in the class.
     */
    private static final int EMBERFRUIT_TALL_AGE = 5;
    /**
     * Every registration below calls into this field during static initialization, so it must stay
     * declared before all of them. Otherwise those calls would hit a null register.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("bearnecessities");

    /**
     * Registered eagerly, not through the deferred register. The name is the string form of the
     * resource location, "bearnecessities:palm". The fence gate and all four palm signs share this
     * one instance.
     */
    public static final WoodType PALM_WOOD_TYPE = WoodType.register(
            new WoodType(ResourceLocation.fromNamespaceAndPath("bearnecessities", "palm").toString(), BlockSetType.OAK)
    );

    /**
     * The item is wrapped in a lambda so ModItems.CORN_KERNEL is resolved when the block asks for
     * it, not while this class initializes.
     */
    public static final DeferredBlock<CornCropBlock> CORN_CROP = BLOCKS.register("corn_crop",
            () -> new CornCropBlock(cropProperties(), () -> ModItems.CORN_KERNEL.get(), 5));

    public static final DeferredBlock<CornUpperBlock> CORN_CROP_UPPER = BLOCKS.register("corn_crop_upper",
            () -> new CornUpperBlock(cropProperties()));

    public static final DeferredBlock<RiceCropBlock> RICE_CROP = BLOCKS.register("rice_crop",
            () -> new RiceCropBlock(cropProperties()));

    public static final DeferredBlock<RiceUpperBlock> RICE_CROP_UPPER = BLOCKS.register("rice_crop_upper",
            () -> new RiceUpperBlock(cropProperties()));

    public static final DeferredBlock<PineappleCropBlock> PINEAPPLE_CROP = BLOCKS.register("pineapple_crop",
            () -> new PineappleCropBlock(cropProperties(), () -> ModItems.PINEAPPLE_SEEDS.get(), 5));

    public static final DeferredBlock<PineappleUpperBlock> PINEAPPLE_CROP_UPPER = BLOCKS.register("pineapple_crop_upper",
            () -> new PineappleUpperBlock(cropProperties()));

    /**
     * The upper block is reached as ModBlocks.EMBERFRUIT_CROP_UPPER because Java rejects a
     * simple-name reference to a static field declared further down inside a static initializer,
     * lambdas included. The field is only read when the supplier runs at registration, by which
     * time it is set. The soil predicate accepts only netherrack.
     */
    public static final DeferredBlock<RegrowingTallCropBlock> EMBERFRUIT_CROP = BLOCKS.register("emberfruit_crop",
            () -> new RegrowingTallCropBlock(emberfruitCropProperties(), () -> ModItems.EMBERFRUIT.get(),
                    () -> ModBlocks.EMBERFRUIT_CROP_UPPER.get(), EMBERFRUIT_TALL_AGE, state -> state.is(Blocks.NETHERRACK),
                    EMBERFRUIT_TALL_AGE, EMBERFRUIT_TALL_AGE));

    /**
     * The lower half is declared above, so it can be named without the class prefix. Both halves
     * get the light level from emberfruitCropProperties.
     */
    public static final DeferredBlock<RegrowingTallCropUpperBlock> EMBERFRUIT_CROP_UPPER = BLOCKS.register("emberfruit_crop_upper",
            () -> new RegrowingTallCropUpperBlock(emberfruitCropProperties(), () -> EMBERFRUIT_CROP.get(),
                    () -> ModItems.EMBERFRUIT.get(), EMBERFRUIT_TALL_AGE));

    /**
     * Same layout as emberfruit with the shorter constructor and plain crop properties. VOID_MOSS
     * is a forward reference, so it is class-qualified. It is resolved each time the soil
     * predicate is tested, which happens after registration.
     */
    public static final DeferredBlock<RegrowingTallCropBlock> VOID_BERRY_CROP = BLOCKS.register("void_berry_crop",
            () -> new RegrowingTallCropBlock(cropProperties(), () -> ModItems.VOID_BERRIES.get(),
                    () -> ModBlocks.VOID_BERRY_CROP_UPPER.get(), EMBERFRUIT_TALL_AGE,
                    state -> state.is(Blocks.END_STONE) || state.is(ModBlocks.VOID_MOSS.get())));

    public static final DeferredBlock<RegrowingTallCropUpperBlock> VOID_BERRY_CROP_UPPER = BLOCKS.register("void_berry_crop_upper",
            () -> new RegrowingTallCropUpperBlock(cropProperties(), () -> VOID_BERRY_CROP.get(),
                    () -> ModItems.VOID_BERRIES.get()));

    /**
     * The soil predicate accepts any block state in the BASE_STONE_OVERWORLD tag, so which stones
     * qualify follows that tag's contents.
     */
    public static final DeferredBlock<RegrowingCropBlock> CAVE_CAULIFLOWER_CROP = BLOCKS.register("cave_cauliflower_crop",
            () -> new RegrowingCropBlock(cropProperties(), () -> ModItems.CAVE_CAULIFLOWER.get(),
                    4, state -> state.is(BlockTags.BASE_STONE_OVERWORLD)));

    public static final DeferredBlock<ModCropBlock> CUCUMBER_CROP = BLOCKS.register("cucumber_crop",
            () -> new ModCropBlock(cropProperties(), () -> ModItems.CUCUMBER.get(), 5));

    public static final DeferredBlock<ModCropBlock> LETTUCE_CROP = BLOCKS.register("lettuce_crop",
            () -> new ModCropBlock(cropProperties(), () -> ModItems.LETTUCE_SEEDS.get(), 5));

    public static final DeferredBlock<ModCropBlock> ONION_CROP = BLOCKS.register("onion_crop",
            () -> new ModCropBlock(cropProperties(), () -> ModItems.ONION.get(), 5));

    public static final DeferredBlock<ModCropBlock> TOMATO_CROP = BLOCKS.register("tomato_crop",
            () -> new ModCropBlock(cropProperties(), () -> ModItems.TOMATO_SEEDS.get(), 6));

    public static final DeferredBlock<ModCropBlock> PEPPER_CROP = BLOCKS.register("pepper_crop",
            () -> new ModCropBlock(cropProperties(), () -> ModItems.PEPPER.get(), 6));

    /**
     * Copies tall grass, then drops collision and breaks instantly. Per-position XZ offset shifts
     * each plant sideways. Being pushed by a piston destroys it rather than moving it.
     */
    public static final DeferredBlock<TallCornBlock> TALL_CORN = BLOCKS.register("tall_corn",
            () -> new TallCornBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.TALL_GRASS).noCollission()
                    .instabreak().sound(SoundType.CROP).offsetType(BlockBehaviour.OffsetType.XZ)
                    .pushReaction(PushReaction.DESTROY)));

    public static final DeferredBlock<VoidMossBlock> VOID_MOSS = BLOCKS.register("void_moss",
            () -> new VoidMossBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.MOSS_BLOCK)));

    public static final DeferredBlock<CarpetBlock> VOID_MOSS_CARPET = BLOCKS.register("void_moss_carpet",
            () -> new CarpetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.MOSS_CARPET)));

    public static final DeferredBlock<VoidGrassBlock> VOID_GRASS = BLOCKS.register("void_grass",
            () -> new VoidGrassBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SHORT_GRASS)));

    public static final DeferredBlock<TallVoidGrassBlock> TALL_VOID_GRASS = BLOCKS.register("tall_void_grass",
            () -> new TallVoidGrassBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.TALL_GRASS)));

    public static final DeferredBlock<VoidVinesBlock> VOID_VINES = BLOCKS.register("void_vines",
            () -> new VoidVinesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WEEPING_VINES)));

    public static final DeferredBlock<VoidVinesPlantBlock> VOID_VINES_PLANT = BLOCKS.register("void_vines_plant",
            () -> new VoidVinesPlantBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WEEPING_VINES_PLANT)));

    public static final DeferredBlock<CropCrateBlock> CROP_CRATE = BLOCKS.register("crop_crate",
            () -> new CropCrateBlock(crateProperties()));

    public static final DeferredBlock<FishTrapBlock> FISH_TRAP = BLOCKS.register("fish_trap",
            () -> new FishTrapBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                    .noOcclusion()));

    public static final DeferredBlock<FertilizedFarmlandBlock> FERTILIZED_FARMLAND = BLOCKS.register("fertilized_farmland",
            () -> new FertilizedFarmlandBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.FARMLAND)));

    /**
     * strength(1.5f) sets both hardness and blast resistance to 1.5. A bare Properties.of() brings
     * no other behaviour from a vanilla block.
     */
    public static final DeferredBlock<Block> SALT_BLOCK = BLOCKS.register("salt_block",
            () -> new Block(BlockBehaviour.Properties.of().strength(1.5f).sound(SoundType.DRIPSTONE_BLOCK)));

    /**
     * Takes snow's properties and swaps in the sand sound.
     */
    public static final DeferredBlock<SaltLayerBlock> SALT_LAYER = BLOCKS.register("salt_layer",
            () -> new SaltLayerBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SNOW).sound(SoundType.SAND)));

    public static final DeferredBlock<Block> SALT_PILE = BLOCKS.register("salt_pile",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.SAND).sound(SoundType.SAND)));

    /**
     * Without collision or occlusion the crystal does not block movement or hide neighbouring
     * faces. A piston push destroys it.
     */
    public static final DeferredBlock<AmethystClusterBlock> SALT_CRYSTAL = BLOCKS.register("salt_crystal",
            () -> new AmethystClusterBlock(7.0F, 3.0F, BlockBehaviour.Properties.of()
                    .noCollission().noOcclusion().strength(0.5f).sound(SoundType.AMETHYST_CLUSTER)
                    .pushReaction(PushReaction.DESTROY)));

    /**
     * Light follows the oven's LIT property: 13 while lit, 0 otherwise. The holder is typed as
     * Block, so code needing BrickOvenBlock members must cast the result of get().
     */
    public static final DeferredBlock<Block> BRICK_OVEN = BLOCKS.register("brick_oven",
            () -> new BrickOvenBlock(BlockBehaviour.Properties.of().strength(3.5f).sound(SoundType.STONE)
                    .requiresCorrectToolForDrops()
                    .lightLevel(state -> state.getValue(BrickOvenBlock.LIT) ? 13 : 0)));

    public static final DeferredBlock<WoodcutterBlock> WOODCUTTER = BLOCKS.register("woodcutter",
            () -> new WoodcutterBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STONECUTTER).noOcclusion()));

    /**
     * Like the brick oven, it is typed as Block and drops only when mined with the correct tool.
     */
    public static final DeferredBlock<Block> PREP_STATION = BLOCKS.register("prep_station",
            () -> new PrepStationBlock(BlockBehaviour.Properties.of().strength(3.5f)
                    .sound(SoundType.WOOD).requiresCorrectToolForDrops()));

    public static final DeferredBlock<Block> SALT_LAMP = BLOCKS.register("salt_lamp",
            () -> new SaltLampBlock(BlockBehaviour.Properties.of().strength(1.5f).sound(SoundType.GLASS)));

    /**
     * Each fruit leaves block copies its vanilla leaves' properties and also receives that vanilla
     * block and a fruit supplier. The fruit lambdas keep ModItems lookups lazy.
     */
    public static final DeferredBlock<FruitLeavesBlock> FLOWERING_APPLE_LEAVES = fruitLeaves(
            "flowering_apple_leaves", Blocks.OAK_LEAVES, () -> Items.APPLE);

    public static final DeferredBlock<FruitLeavesBlock> FLOWERING_PEAR_LEAVES = fruitLeaves(
            "flowering_pear_leaves", Blocks.BIRCH_LEAVES, () -> ModItems.PEAR.get());

    public static final DeferredBlock<FruitLeavesBlock> FLOWERING_PLUM_LEAVES = fruitLeaves(
            "flowering_plum_leaves", Blocks.DARK_OAK_LEAVES, () -> ModItems.PLUM.get());

    public static final DeferredBlock<FruitLeavesBlock> FLOWERING_BANANA_LEAVES = fruitLeaves(
            "flowering_banana_leaves", Blocks.JUNGLE_LEAVES, () -> ModItems.BANANA.get());

    public static final DeferredBlock<FruitLeavesBlock> FLOWERING_CHERRY_LEAVES = fruitLeaves(
            "flowering_cherry_leaves", Blocks.CHERRY_LEAVES, () -> ModItems.CHERRIES.get());

    public static final DeferredBlock<FruitLeavesBlock> FLOWERING_DURIAN_LEAVES = fruitLeaves(
            "flowering_durian_leaves", Blocks.ACACIA_LEAVES, () -> ModItems.DURIAN.get());

    /**
     * Built by a helper that registers one leaves block per dye colour during static
     * initialization, so it depends on BLOCKS already being set.
     */
    public static final Map<DyeColor, DeferredBlock<LeavesBlock>> DYED_LEAVES = registerDyedLeaves();

    public static final DeferredBlock<RotatedPillarBlock> STRIPPED_PALM_LOG = BLOCKS.register("stripped_palm_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_LOG)));

    public static final DeferredBlock<RotatedPillarBlock> STRIPPED_PALM_WOOD = BLOCKS.register("stripped_palm_wood",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_WOOD)));

    public static final DeferredBlock<RotatedPillarBlock> PALM_LOG = BLOCKS.register("palm_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG)));

    public static final DeferredBlock<RotatedPillarBlock> PALM_WOOD = BLOCKS.register("palm_wood",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WOOD)));

    public static final DeferredBlock<Block> PALM_PLANKS = BLOCKS.register("palm_planks",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)));

    /**
     * The stair's base state comes from PALM_PLANKS.get(). That only works once the planks block
     * exists, so the planks must stay registered before this entry.
     */
    public static final DeferredBlock<StairBlock> PALM_STAIRS = BLOCKS.register("palm_stairs",
            () -> new StairBlock(PALM_PLANKS.get().defaultBlockState(),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_STAIRS)));

    public static final DeferredBlock<SlabBlock> PALM_SLAB = BLOCKS.register("palm_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SLAB)));

    public static final DeferredBlock<FenceBlock> PALM_FENCE = BLOCKS.register("palm_fence",
            () -> new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE)));

    /**
     * Takes the palm wood type shared with the signs; vanilla uses a gate's wood type for its open
     * and close sounds.
     */
    public static final DeferredBlock<FenceGateBlock> PALM_FENCE_GATE = BLOCKS.register("palm_fence_gate",
            () -> new FenceGateBlock(PALM_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE_GATE)));

    /**
     * The 30 is how many ticks the button stays pressed, the same as vanilla wooden buttons.
     */
    public static final DeferredBlock<ButtonBlock> PALM_BUTTON = BLOCKS.register("palm_button",
            () -> new ButtonBlock(BlockSetType.OAK, 30,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_BUTTON)));

    public static final DeferredBlock<PressurePlateBlock> PALM_PRESSURE_PLATE = BLOCKS.register("palm_pressure_plate",
            () -> new PressurePlateBlock(BlockSetType.OAK,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PRESSURE_PLATE)));

    public static final DeferredBlock<DoorBlock> PALM_DOOR = BLOCKS.register("palm_door",
            () -> new DoorBlock(BlockSetType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_DOOR)));

    public static final DeferredBlock<TrapDoorBlock> PALM_TRAPDOOR = BLOCKS.register("palm_trapdoor",
            () -> new TrapDoorBlock(BlockSetType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_TRAPDOOR)));

    public static final DeferredBlock<LeavesBlock> PALM_LEAVES = BLOCKS.register("palm_leaves",
            () -> new LeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES)));

    public static final DeferredBlock<PalmSaplingBlock> PALM_SAPLING = BLOCKS.register("palm_sapling",
            () -> new PalmSaplingBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING)));

    /**
     * noLootTable means breaking the coconut yields nothing from a loot table.
     */
    public static final DeferredBlock<CoconutBlock> COCONUT = BLOCKS.register("coconut",
            () -> new CoconutBlock(BlockBehaviour.Properties.of().strength(0.5f).sound(SoundType.WOOD)
                    .noOcclusion().noLootTable()));

    public static final DeferredBlock<PalmStandingSignBlock> PALM_SIGN = BLOCKS.register("palm_sign",
            () -> new PalmStandingSignBlock(PALM_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SIGN)));

    /**
     * lootFrom makes the wall sign drop whatever the standing palm sign's loot table gives. Placed
     * on a wall or standing, the sign is the same item.
     */
    public static final DeferredBlock<PalmWallSignBlock> PALM_WALL_SIGN = BLOCKS.register("palm_wall_sign",
            () -> new PalmWallSignBlock(PALM_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_SIGN)
                    .lootFrom(PALM_SIGN)));

    public static final DeferredBlock<PalmCeilingHangingSignBlock> PALM_HANGING_SIGN = BLOCKS.register("palm_hanging_sign",
            () -> new PalmCeilingHangingSignBlock(PALM_WOOD_TYPE,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_HANGING_SIGN)));

    /**
     * The wall variant borrows the ceiling hanging sign's loot in the same way.
     */
    public static final DeferredBlock<PalmWallHangingSignBlock> PALM_WALL_HANGING_SIGN = BLOCKS.register("palm_wall_hanging_sign",
            () -> new PalmWallHangingSignBlock(PALM_WOOD_TYPE,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_HANGING_SIGN).lootFrom(PALM_HANGING_SIGN)));

    /**
     * Built through the countertop helper, which copies cut copper's properties.
     */
    public static final DeferredBlock<CountertopBlock> FRAMED_COUNTER =
            countertop("framed_counter");

    public static final DeferredBlock<CopperFrameBlock> COPPER_FRAME =
            BLOCKS.register("copper_frame", () -> new CopperFrameBlock(
                    BlockBehaviour.Properties.of().strength(1.5f).sound(SoundType.COPPER)
                            .requiresCorrectToolForDrops().noOcclusion()));

    public static final DeferredBlock<CopperFrameSlabBlock> COPPER_FRAME_SLAB =
            BLOCKS.register("copper_frame_slab", () -> new CopperFrameSlabBlock(
                    BlockBehaviour.Properties.of().strength(1.5f).sound(SoundType.COPPER)
                            .requiresCorrectToolForDrops().noOcclusion()));

    /**
     * Like the palm stairs, the base state comes from COPPER_FRAME.get(), so the copper frame has
     * to be registered ahead of this entry.
     */
    public static final DeferredBlock<CopperFrameStairBlock> COPPER_FRAME_STAIRS =
            BLOCKS.register("copper_frame_stairs", () -> new CopperFrameStairBlock(
                    COPPER_FRAME.get().defaultBlockState(),
                    BlockBehaviour.Properties.of().strength(1.5f).sound(SoundType.COPPER)
                            .requiresCorrectToolForDrops().noOcclusion()));

    public static final DeferredBlock<CopperFramedOpenStairsBlock> COPPER_FRAMED_OPEN_STAIRS =
            BLOCKS.register("copper_framed_open_stairs", () -> new CopperFramedOpenStairsBlock(
                    COPPER_FRAME.get().defaultBlockState(),
                    BlockBehaviour.Properties.of().strength(1.5f).sound(SoundType.COPPER)
                            .requiresCorrectToolForDrops().noOcclusion()));

    public static final DeferredBlock<FramedDrawerBlock> FRAMED_DRAWER =
            BLOCKS.register("framed_drawer", () -> new FramedDrawerBlock(
                    BlockBehaviour.Properties.of().strength(2.5f).sound(SoundType.WOOD).noOcclusion()));

    public static final DeferredBlock<ToolRackBlock> TOOL_RACK =
            BLOCKS.register("tool_rack", () -> new ToolRackBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_TRAPDOOR)
                            .strength(1.5f).sound(SoundType.WOOD).noOcclusion()));

    public static final DeferredBlock<WoodenPlateBlock> WOODEN_PLATE =
            BLOCKS.register("wooden_plate", () -> new WoodenPlateBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_PLANKS)
                            .strength(0.5f).sound(SoundType.WOOD).noOcclusion()));

    public static final DeferredBlock<PlacedJarBlock> PLACED_JAR =
            BLOCKS.register("placed_jar", () -> new PlacedJarBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS)
                            .strength(0.3f).sound(SoundType.GLASS).noOcclusion()));

    /**
     * Emits full light 15 only when the FILL property holds LAVA, and 0 for any other fill.
     */
    public static final DeferredBlock<TapBlock> TAP =
            BLOCKS.register("tap", () -> new TapBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE).noOcclusion()
                            .lightLevel(state -> state.getValue(TapBlock.FILL) == TapFillType.LAVA ? 15 : 0)));

    public static final DeferredBlock<CakeTrayBlock> CAKE_TRAY =
            BLOCKS.register("cake_tray", () -> new CakeTrayBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.SMOOTH_STONE_SLAB).noOcclusion()));

    public static final DeferredBlock<RoastingSpitBlock> ROASTING_SPIT =
            BLOCKS.register("roasting_spit", () -> new RoastingSpitBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BARS).noOcclusion()));
    public static final DeferredBlock<PerpetualStewPotBlock> PERPETUAL_STEW_POT =
            BLOCKS.register("perpetual_stew_pot", () -> new PerpetualStewPotBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON).noOcclusion()));

    public static final DeferredBlock<StrawCarpetBlock> STRAW_CARPET =
            BLOCKS.register("straw_carpet", () -> new StrawCarpetBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.HAY_BLOCK).noOcclusion()));

    public static final DeferredBlock<WickerBasketBlock> WICKER_BASKET =
            BLOCKS.register("wicker_basket", () -> new WickerBasketBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.BAMBOO_PLANKS).strength(1f)
                            .sound(SoundType.BAMBOO_WOOD).noOcclusion()));

    /**
     * Each call registers "<wood>_trellis" with a display name made from the wood id. For example,
     * "dark_oak" gives the id "dark_oak_trellis" and the name "Dark Oak Trellis".
     */
    public static final DeferredBlock<TrellisBlock> OAK_TRELLIS = trellis("oak");
    public static final DeferredBlock<TrellisBlock> SPRUCE_TRELLIS = trellis("spruce");
    public static final DeferredBlock<TrellisBlock> BIRCH_TRELLIS = trellis("birch");
    public static final DeferredBlock<TrellisBlock> JUNGLE_TRELLIS = trellis("jungle");
    public static final DeferredBlock<TrellisBlock> ACACIA_TRELLIS = trellis("acacia");
    public static final DeferredBlock<TrellisBlock> DARK_OAK_TRELLIS = trellis("dark_oak");
    public static final DeferredBlock<TrellisBlock> MANGROVE_TRELLIS = trellis("mangrove");
    public static final DeferredBlock<TrellisBlock> CHERRY_TRELLIS = trellis("cherry");
    public static final DeferredBlock<TrellisBlock> BAMBOO_TRELLIS = trellis("bamboo");
    public static final DeferredBlock<TrellisBlock> CRIMSON_TRELLIS = trellis("crimson");
    public static final DeferredBlock<TrellisBlock> WARPED_TRELLIS = trellis("warped");
    public static final DeferredBlock<TrellisBlock> PALM_TRELLIS = trellis("palm");
    public static final DeferredBlock<TrellisBlock> MULBERRY_TRELLIS = trellis("mulberry");

    /**
     * Immutable list of all 13 trellis holders in declaration order. A new trellis has to be added
     * both as a field and here to show up in code that walks this list.
     */
    public static final List<DeferredBlock<TrellisBlock>> TRELLISES = List.of(
            OAK_TRELLIS, SPRUCE_TRELLIS, BIRCH_TRELLIS, JUNGLE_TRELLIS,
            ACACIA_TRELLIS, DARK_OAK_TRELLIS, MANGROVE_TRELLIS, CHERRY_TRELLIS,
            BAMBOO_TRELLIS, CRIMSON_TRELLIS, WARPED_TRELLIS, PALM_TRELLIS,
            MULBERRY_TRELLIS);

    /**
     * The display name is computed once at registration and handed to the block. Every trellis
     * copies the oak fence's properties, has no occlusion, and gets its light from
     * TrellisBlock.getLightLevel.
     */
    private static DeferredBlock<TrellisBlock> trellis(String wood) {
        return BLOCKS.register(wood + "_trellis", () -> new TrellisBlock(
                title(wood) + " Trellis",
                BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE).noOcclusion()
                        .lightLevel(TrellisBlock::getLightLevel)));
    }

    // Turns an id such as "dark_oak" into a display name such as "Dark Oak".
    private static String title(String id) {
        // Built up part by part. Each part of the id between underscores must be non-empty,
        // because charAt(0) on an empty part throws.
        StringBuilder title = new StringBuilder();
        for (String part : id.split("_")) {
            // A space is added only between parts, so the result has no leading or trailing space.
            if (title.length() > 0) {
                title.append(' ');
            }
            // Only the first character is upper-cased; the rest of the part is kept as written.
            title.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return title.toString();
    }

    /**
     * Each call returns a fresh copy of wheat's properties with the crop sound. Chained changes
     * made by a caller, such as the emberfruit light, stay on that copy only.
     */
    private static BlockBehaviour.Properties cropProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT).sound(SoundType.CROP);
    }

    private static BlockBehaviour.Properties emberfruitCropProperties() {
        // CropBlock.AGE runs from 0 to 7, so the crop gives light 7 only at full age. At age 6 or
        // below the lambda returns 0.
        return cropProperties().lightLevel(state ->
                state.getValue(CropBlock.AGE) == 7 ? 7 : 0);
    }

    /**
     * Oak-plank properties with strength 2 for both hardness and blast resistance and the wood
     * sound.
     */
    private static BlockBehaviour.Properties crateProperties() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                .strength(2f).sound(SoundType.WOOD);
    }

    /**
     * The block id comes from name, while properties, the source leaves and the fruit supplier all
     * come from the arguments. Registration is still deferred; only the supplier is stored now.
     */
    private static DeferredBlock<FruitLeavesBlock> fruitLeaves(
            String name, Block vanillaLeaves, Supplier<? extends Item> fruit) {
        return BLOCKS.register(name, () -> new FruitLeavesBlock(
                BlockBehaviour.Properties.ofFullCopy(vanillaLeaves), vanillaLeaves, fruit));
    }

    private static Map<DyeColor, DeferredBlock<LeavesBlock>> registerDyedLeaves() {
        // EnumMap keeps the entries in DyeColor declaration order.
        EnumMap<DyeColor, DeferredBlock<LeavesBlock>> leaves = new EnumMap<>(DyeColor.class);
        for (DyeColor color : DyeColor.values()) {
            // The colour's lowercase name gives ids such as "light_blue_leaves". Each colour is
            // registered once because the loop visits every enum constant exactly once.
            String name = color.getName() + "_leaves";
            leaves.put(color, BLOCKS.register(name, ()
                    -> new LeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES))));
        }
        // Wrapped read-only so no code can add or swap entries in DYED_LEAVES after
        // initialization.
        return Collections.unmodifiableMap(leaves);
    }

    /**
     * Copies cut copper, then removes occlusion and resets strength to 1.5 with the copper sound.
     * The name argument becomes the registry id unchanged.
     */
    private static DeferredBlock<CountertopBlock> countertop(String name) {
        return BLOCKS.register(name, () -> new CountertopBlock(
                BlockBehaviour.Properties.ofFullCopy(Blocks.CUT_COPPER).noOcclusion()
                        .strength(1.5f).sound(SoundType.COPPER)));
    }


    /**
     * Attaches the deferred register to the given mod event bus so every supplier above runs
     * during block registration. Until that happens, calling get() on any holder here fails.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
