/*
 * Generates the blockstate files and the block and item models for the mod's blocks during data
 * generation, all under the "bearnecessities" namespace. The NeoForge provider calls
 * registerStatesAndModels as its single entry point, and that method runs per-block helpers in
 * sequence. Each helper either builds models through models() and itemModels() or refers to
 * existing model paths, then maps every block state to one or more models through a variant
 * builder. The rotations follow one convention: the north-facing state uses the unrotated model,
 * and east, south and west turn it 90, 180 and 270 degrees about Y. Blocks that can attach to up
 * or down faces also get an X turn. The only shared state is the stored ExistingFileHelper, which
 * the crop crate needs to build standalone child models.
 */
package brivetec.bearnecessities.datagen;

import brivetec.bearnecessities.block.BrickOvenBlock;
import brivetec.bearnecessities.block.CopperFramedOpenStairsBlock;
import brivetec.bearnecessities.block.CornCropBlock;
import brivetec.bearnecessities.block.CornUpperBlock;
import brivetec.bearnecessities.block.CropCrateBlock;
import brivetec.bearnecessities.block.CropCrateType;
import brivetec.bearnecessities.block.FruitLeavesBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.ModCropBlock;
import brivetec.bearnecessities.block.OpenCratePalette;
import brivetec.bearnecessities.block.PineappleCropBlock;
import brivetec.bearnecessities.block.PineappleUpperBlock;
import brivetec.bearnecessities.block.RegrowingCropBlock;
import brivetec.bearnecessities.block.RegrowingTallCropBlock;
import brivetec.bearnecessities.block.RegrowingTallCropUpperBlock;
import brivetec.bearnecessities.block.RiceCropBlock;
import brivetec.bearnecessities.block.RiceUpperBlock;
import brivetec.bearnecessities.block.SaltLampBlock;
import brivetec.bearnecessities.block.SaltLayerBlock;
import brivetec.bearnecessities.block.TallCornBlock;
import brivetec.bearnecessities.block.TapBlock;

import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.neoforged.neoforge.client.model.generators.BlockModelBuilder;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.client.model.generators.loaders.CompositeModelBuilder;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Subclasses NeoForge's BlockStateProvider, so every file is written through the inherited
 * variant, model and item-model builders rather than by hand.
 */
public class ModBlockStateProvider extends BlockStateProvider {

    /**
     * Kept in a field because cropCrateModel constructs BlockModelBuilder instances directly
     * instead of through models(), and those constructors take the helper as an argument.
     */
    private final ExistingFileHelper existingFileHelper;

    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        // The mod id passed here is the namespace modLoc resolves into, so
        // modLoc("block/brick_oven_front") becomes bearnecessities:block/brick_oven_front, while
        // mcLoc paths stay in the minecraft namespace.
        super(output, "bearnecessities", exFileHelper);
        this.existingFileHelper = exFileHelper;
    }

    @Override
    protected void registerStatesAndModels() {
        // Each call below writes its own files. The order mostly matters where a later line refers
        // to a model by path that an earlier call generates, as the salt block item does with
        // block/salt_block.
        registerCornCrop(ModBlocks.CORN_CROP.get(), ModBlocks.CORN_CROP_UPPER.get());
        registerRiceCrop(ModBlocks.RICE_CROP.get(), ModBlocks.RICE_CROP_UPPER.get());
        registerPineappleCrop(ModBlocks.PINEAPPLE_CROP.get(), ModBlocks.PINEAPPLE_CROP_UPPER.get());
        registerTallRegrowingCrop(ModBlocks.EMBERFRUIT_CROP.get(), ModBlocks.EMBERFRUIT_CROP_UPPER.get(), "emberfruit");
        registerTallRegrowingCrop(ModBlocks.VOID_BERRY_CROP.get(), ModBlocks.VOID_BERRY_CROP_UPPER.get(), "void_berry");
        registerDirectionalCrop(ModBlocks.CAVE_CAULIFLOWER_CROP.get(), "cave_cauliflower");
        registerCrop(ModBlocks.CUCUMBER_CROP.get(), "cucumber");
        registerCrop(ModBlocks.LETTUCE_CROP.get(), "lettuce");
        registerCrop(ModBlocks.ONION_CROP.get(), "onion");
        registerCrossCrop(ModBlocks.TOMATO_CROP.get(), "tomato");
        registerCrossCrop(ModBlocks.PEPPER_CROP.get(), "pepper");
        registerTallCorn();
        registerVoidVegetation();
        registerCropCrate(ModBlocks.CROP_CRATE.get());
        registerFishTrap();
        // The wooden plate and placed jar use hand-made models that must already exist as
        // resources; getExistingFile refers to them and does not build any geometry here.
        simpleBlock(ModBlocks.WOODEN_PLATE.get(),
                models().getExistingFile(modLoc("block/wooden_plate")));
        simpleBlock(ModBlocks.PLACED_JAR.get(),
                models().getExistingFile(modLoc("block/placed_jar")));
        registerTap();
        registerFertilizedFarmland();

        // Salt block
        simpleBlock(ModBlocks.SALT_BLOCK.get());
        // The item reuses the block model by its path instead of building a second model, so the
        // item shows exactly the placed salt block.
        simpleBlockItem(
                ModBlocks.SALT_BLOCK.get(),
                models().getExistingFile(modLoc("block/salt_block")));

        registerSaltLayers();

        // Salt pile: all faces use the salt_layer texture
        simpleBlock(
                ModBlocks.SALT_PILE.get(),
                models().cubeAll("salt_pile", modLoc("block/salt_layer")));

        registerSaltCrystal();

        // The unlit and lit ovens share the side and bottom textures and differ only in front and
        // top. That gives two models, and the state lambda below chooses between them.
        ModelFile brickOvenOff = models()
                .orientableWithBottom("brick_oven",
                        modLoc("block/brick_oven_side"),
                        modLoc("block/brick_oven_front"),
                        modLoc("block/brick_oven_bottom"),
                        modLoc("block/brick_oven_top"));
        ModelFile brickOvenOn = models()
                .orientableWithBottom("brick_oven_lit",
                        modLoc("block/brick_oven_side"),
                        modLoc("block/brick_oven_front_lit"),
                        modLoc("block/brick_oven_bottom"),
                        modLoc("block/brick_oven_top_lit"));
        // Every combination of FACING and LIT resolves to one of the two models plus a Y turn. For
        // example, a lit oven facing east gets brick_oven_lit rotated 90 degrees, and an unlit one
        // facing north gets brick_oven with no rotation.
        getVariantBuilder(ModBlocks.BRICK_OVEN.get()).forAllStates(state -> {
            Direction facing = state.getValue(HorizontalDirectionalBlock.FACING);
            boolean lit = state.getValue(BrickOvenBlock.LIT);
            ModelFile model = lit ? brickOvenOn : brickOvenOff;
            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationY(switch (facing) {
                        case SOUTH -> 180;
                        case WEST -> 270;
                        case EAST -> 90;
                        default -> 0;
                    })
                    .build();
        });
        // The inventory item always shows the unlit oven.
        simpleBlockItem(ModBlocks.BRICK_OVEN.get(), brickOvenOff);

        // Inherits the vanilla stonecutter geometry and fills its texture slots with the mod's
        // woodcutter textures. The cutout render type makes fully transparent texels render as
        // holes instead of solid pixels.
        ModelFile woodcutterModel = models()
                .withExistingParent("woodcutter", mcLoc("block/stonecutter"))
                .texture("particle", modLoc("block/woodcutter_bottom"))
                .texture("bottom", modLoc("block/woodcutter_bottom"))
                .texture("top", modLoc("block/woodcutter_top"))
                .texture("side", modLoc("block/woodcutter_side"))
                .texture("saw", modLoc("block/woodcutter_saw"))
                .renderType("minecraft:cutout");
        // Uses the same facing-to-rotation table as the brick oven, with a single model for all
        // states.
        getVariantBuilder(ModBlocks.WOODCUTTER.get()).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(woodcutterModel)
                .rotationY(switch (state.getValue(HorizontalDirectionalBlock.FACING)) {
                    case SOUTH -> 180;
                    case WEST -> 270;
                    case EAST -> 90;
                    default -> 0;
                })
                .build());
        simpleBlockItem(ModBlocks.WOODCUTTER.get(), woodcutterModel);

        // Same construction as the unlit oven: side, front, bottom and top textures on an
        // orientable cube, turned only by FACING.
        ModelFile prepStationModel = models()
                .orientableWithBottom("prep_station",
                        modLoc("block/prep_station_side"),
                        modLoc("block/prep_station_front"),
                        modLoc("block/prep_station_bottom"),
                        modLoc("block/prep_station_top"));
        getVariantBuilder(ModBlocks.PREP_STATION.get()).forAllStates(state -> {
            Direction facing = state.getValue(HorizontalDirectionalBlock.FACING);
            return ConfiguredModel.builder()
                    .modelFile(prepStationModel)
                    .rotationY(switch (facing) {
                        case SOUTH -> 180;
                        case WEST -> 270;
                        case EAST -> 90;
                        default -> 0;
                    })
                    .build();
        });
        simpleBlockItem(ModBlocks.PREP_STATION.get(), prepStationModel);

        // Both lamp models are plain cubes with one texture each; the lit one differs only in
        // texture and model name.
        ModelFile saltLampOff = models().cubeAll("salt_lamp", modLoc("block/salt_lamp"));
        ModelFile saltLampOn = models().cubeAll("salt_lamp_on", modLoc("block/salt_lamp_lit"));
        // Each partial state fixes only LIT, so every other property value the lamp may have falls
        // under one of these two entries.
        getVariantBuilder(ModBlocks.SALT_LAMP.get())
                .partialState().with(SaltLampBlock.LIT, false)
                .setModels(new ConfiguredModel(saltLampOff));
        getVariantBuilder(ModBlocks.SALT_LAMP.get())
                .partialState().with(SaltLampBlock.LIT, true)
                .setModels(new ConfiguredModel(saltLampOn));
        // The item uses the unlit lamp.
        simpleBlockItem(ModBlocks.SALT_LAMP.get(), saltLampOff);

        // Fruit leaves — MC flowering leaves style with fruit overlay
        registerFruitLeaves(ModBlocks.FLOWERING_APPLE_LEAVES.get(), "apple", "oak_leaves", true);
        // All fruit leaves follow the same pattern: a vanilla leaf texture as the base under a mod
        // overlay, keyed by the fruit name.
        registerFruitLeaves(ModBlocks.FLOWERING_PEAR_LEAVES.get(), "pear", "birch_leaves", true);
        registerFruitLeaves(ModBlocks.FLOWERING_PLUM_LEAVES.get(), "plum", "dark_oak_leaves", true);
        registerFruitLeaves(ModBlocks.FLOWERING_BANANA_LEAVES.get(), "banana", "jungle_leaves", true);
        // Cherry is the only call here that passes false, which selects the untinted block and
        // item templates; the other five use the tinted ones.
        registerFruitLeaves(ModBlocks.FLOWERING_CHERRY_LEAVES.get(), "cherry", "cherry_leaves", false);
        registerFruitLeaves(ModBlocks.FLOWERING_DURIAN_LEAVES.get(), "durian", "acacia_leaves", true);

        registerDyedLeaves();
        registerPalmWood();
        // The coconut's hand-made model sits under the custom/ folder rather than block/, and the
        // path must match that location.
        simpleBlock(ModBlocks.COCONUT.get(), models().getExistingFile(modLoc("custom/coconut")));

        // Counter tops — isolated models with {filler, all} texture slots
        registerCountertop(ModBlocks.FRAMED_COUNTER.get(), "framed_counter");

        // Copper frame structural blocks
        registerCopperFrame(ModBlocks.COPPER_FRAME.get());
        // The slab, stairs and open stairs below all texture themselves with the same
        // filler_placeholder textures as the frame family.
        registerCopperFrameSlab(ModBlocks.COPPER_FRAME_SLAB.get());
        registerCopperFrameStairs(ModBlocks.COPPER_FRAME_STAIRS.get());
        registerCopperFramedOpenStairs(ModBlocks.COPPER_FRAMED_OPEN_STAIRS.get());

        // Tool Rack
        ModelFile toolRackModel = models().getExistingFile(modLoc("block/tool_rack"));
        horizontalBlock(ModBlocks.TOOL_RACK.get(), toolRackModel);
        simpleBlockItem(ModBlocks.TOOL_RACK.get(), toolRackModel);

        // Copper Framed Drawer
        registerFramedDrawer();
    }

    // ==================== Tall corn (three parts, randomly rotated) ====================

    private void registerTallCorn() {
        // All three parts come from one shared template with a "cross" texture slot. The lower and
        // middle parts bind the same texture and differ only in model name; the upper part binds
        // the mature upper corn texture.
        ModelFile lower = models().withExistingParent("tall_corn_lower_single", modLoc("block/template/tall_corn_single"))
                .texture("cross", modLoc("block/corn_tall_base1"));
        ModelFile middle = models().withExistingParent("tall_corn_middle_single", modLoc("block/template/tall_corn_single"))
                .texture("cross", modLoc("block/corn_tall_base1"));
        ModelFile upper = models().withExistingParent("tall_corn_upper_single", modLoc("block/template/tall_corn_single"))
                .texture("cross", modLoc("block/corn_stage4_upper"));

        // Each PART value 0, 1 and 2 gets four rotated copies of its model. A blockstate variant
        // listing several models lets the game choose one per block position, so stacked or
        // adjacent stalks face different ways.
        getVariantBuilder(ModBlocks.TALL_CORN.get())
                .partialState().with(TallCornBlock.PART, 0)
                .setModels(rotatedTallCornModels(lower));
        getVariantBuilder(ModBlocks.TALL_CORN.get())
                .partialState().with(TallCornBlock.PART, 1)
                .setModels(rotatedTallCornModels(middle));
        getVariantBuilder(ModBlocks.TALL_CORN.get())
                .partialState().with(TallCornBlock.PART, 2)
                .setModels(rotatedTallCornModels(upper));
    }

    /**
     * Returns four entries with Y rotations of 0, 90, 180 and 270, no X rotation and uvlock off,
     * all sharing the given model.
     */
    private ConfiguredModel[] rotatedTallCornModels(ModelFile model) {
        return new ConfiguredModel[]{
                new ConfiguredModel(model, 0, 0, false),
                new ConfiguredModel(model, 0, 90, false),
                new ConfiguredModel(model, 0, 180, false),
                new ConfiguredModel(model, 0, 270, false)
        };
    }

    private void registerFertilizedFarmland() {
        // Uses the vanilla farmland template, so the shape matches vanilla farmland. The dirt slot
        // keeps the vanilla dirt texture and only the top slot uses the mod texture.
        ModelFile model = models()
                .withExistingParent("fertilized_farmland", mcLoc("block/template_farmland"))
                .texture("dirt", mcLoc("block/dirt"))
                .texture("top", modLoc("block/fertilized_farmland"));

        simpleBlock(ModBlocks.FERTILIZED_FARMLAND.get(), model);
    }

    private void registerSaltCrystal() {
        // A single cross model with cutout rendering serves every orientation; the state lambda
        // only rotates it.
        ModelFile model = models()
                .cross("salt_crystal", modLoc("block/salt_crystal"))
                .renderType("minecraft:cutout");

        // Rotate the crystal to point away from the side it is attached to
        getVariantBuilder(ModBlocks.SALT_CRYSTAL.get()).forAllStatesExcept(
                state -> {
                    // With the model pointing up by default: UP keeps both turns at 0, and DOWN
                    // gets an X turn of 180. A side facing gets an X turn of 90 and then a Y turn,
                    // so for example EAST becomes X 90, Y 90 and NORTH becomes X 90, Y 0.
                    Direction facing = state.getValue(BlockStateProperties.FACING);
                    return ConfiguredModel.builder()
                            .modelFile(model)
                            .rotationX(switch (facing) {
                                case UP -> 0;
                                case DOWN -> 180;
                                default -> 90;
                            })
                            .rotationY(switch (facing) {
                                case SOUTH -> 180;
                                case WEST -> 270;
                                case EAST -> 90;
                                default -> 0;
                            })
                            .build();
                },
                BlockStateProperties.WATERLOGGED);

        // The item is a flat generated sprite of the block texture instead of the 3D cross.
        itemModels()
                .getBuilder("salt_crystal")
                .parent(new ModelFile.UncheckedModelFile(mcLoc("item/generated")))
                .texture("layer0", modLoc("block/salt_crystal"));
    }

    // ==================== Salt Layers ====================

    /**
     * One box model per layer count; each layer adds 2 pixels of height.
     */
    private void registerSaltLayers() {
        // One model per layer count, stored at index layers minus one. For example, 3 layers gives
        // a height of 6 and is stored in models[2]; 8 layers gives a height of 16, a full cube,
        // stored in models[7].
        ModelFile[] models = new ModelFile[8];
        for (int layers = 1; layers <= 8; layers++) {
            int height = layers * 2;
            models[layers - 1] = models().withExistingParent("salt_layer_" + layers, mcLoc("block/block"))
                    .texture("salt", modLoc("block/salt_layer"))
                    .texture("particle", modLoc("block/salt_layer"))
                    .element()
                        .from(0, 0, 0)
                        .to(16, height, 16)
                        .face(Direction.DOWN)
                            .cullface(Direction.DOWN)
                            .texture("#salt")
                        .end()
                        .face(Direction.UP)
                            .texture("#salt")
                        .end()
                        .face(Direction.NORTH)
                            .cullface(Direction.NORTH)
                            .texture("#salt")
                        .end()
                        .face(Direction.SOUTH)
                            .cullface(Direction.SOUTH)
                            .texture("#salt")
                        .end()
                        .face(Direction.EAST)
                            .cullface(Direction.EAST)
                            .texture("#salt")
                        .end()
                        .face(Direction.WEST)
                            .cullface(Direction.WEST)
                            .texture("#salt")
                        .end()
                    .end();
        }
        // The LAYERS value minus one indexes the array, so the property's range must stay within 1
        // to 8 for every state to find a model.
        getVariantBuilder(ModBlocks.SALT_LAYER.get()).forAllStates(state ->
                ConfiguredModel.builder()
                        .modelFile(models[state.getValue(SaltLayerBlock.LAYERS) - 1])
                        .build());
    }

    // ==================== Fruit Leaves (MC flowering leaves style) ====================

    /**
     * Flowering leaves model: base tree texture + flower/fruit overlay on top.
     * Swaps model based on FRUITING blockstate property. Uses cutout_mipped render type.
     */
    private void registerFruitLeaves(FruitLeavesBlock block, String name, String treeBase, boolean tinted) {
        // The tinted flag picks both the block template and the item template from the mod's own
        // template models, so the two choices always stay paired.
        String templatePath = tinted ? "block/flowering_leaves" : "block/flowering_leaves_untinted";
        String itemTemplatePath = tinted ? "block/flowering_leaves_item" : "block/flowering_leaves_untinted_item";
        // For example, name "apple" with treeBase "oak_leaves" gives minecraft:block/oak_leaves as
        // the base and bearnecessities:block/apple_leaves_flowers and apple_leaves_fruit as the
        // two overlays.
        ResourceLocation base = mcLoc("block/" + treeBase);
        ResourceLocation flowerOverlay = modLoc("block/" + name + "_leaves_flowers");
        ResourceLocation fruitingOverlay = modLoc("block/" + name + "_leaves_fruit");

        // The block models use cutout_mipped, which keeps cut-out leaf holes while allowing
        // mipmaps at a distance.
        ModelFile withFlowers = models()
                .withExistingParent("flowering_" + name + "_leaves", modLoc(templatePath))
                .texture("base", base)
                .texture("overlay", flowerOverlay)
                .renderType("minecraft:cutout_mipped");

        ModelFile withFruit = models()
                .withExistingParent("flowering_" + name + "_leaves_fruiting", modLoc(templatePath))
                .texture("base", base)
                .texture("overlay", fruitingOverlay)
                .renderType("minecraft:cutout_mipped");

        // FRUITING false shows the flower overlay and true shows the fruit overlay; both use the
        // same base texture and template.
        getVariantBuilder(block)
                .partialState().with(FruitLeavesBlock.FRUITING, false)
                .setModels(new ConfiguredModel(withFlowers));
        getVariantBuilder(block)
                .partialState().with(FruitLeavesBlock.FRUITING, true)
                .setModels(new ConfiguredModel(withFruit));

        // The item model shares its name with the flowering block model but lives in the item
        // folder. It always shows the flowers and uses plain cutout rather than cutout_mipped.
        itemModels().withExistingParent("flowering_" + name + "_leaves", modLoc(itemTemplatePath))
                .texture("base", base)
                .texture("overlay", flowerOverlay)
                .renderType("minecraft:cutout");
    }

    // ==================== Dyed Leaves (cubeAll) ====================

    private void registerDyedLeaves() {
        // Loops over every DyeColor. For example, RED gives the model "red_leaves" with texture
        // block/red_leaves. DYED_LEAVES is expected to hold an entry for each color.
        for (DyeColor color : DyeColor.values()) {
            String name = color.getName() + "_leaves";
            // Leaves are a single cube with cutout_mipped, and the block and its item share the
            // one model.
            ModelFile model = models()
                    .cubeAll(name, modLoc("block/" + name))
                    .renderType("minecraft:cutout_mipped");
            simpleBlock(ModBlocks.DYED_LEAVES.get(color).get(), model);
            simpleBlockItem(ModBlocks.DYED_LEAVES.get(color).get(), model);
        }
    }

    // ==================== Palm Wood (full wood set) ====================

    private void registerPalmWood() {
        // The palm textures are gathered once here and reused across the whole wood set below.
        ResourceLocation planksTex = modLoc("block/palm_planks");
        ResourceLocation logSide = modLoc("block/palm_log_side");
        ResourceLocation logTop = modLoc("block/palm_log_top");
        ResourceLocation strippedLogSide = modLoc("block/stripped_palm_log_side");
        ResourceLocation strippedLogTop = modLoc("block/stripped_palm_log_top");

        // Pillar blocks — 3D rotatable log models with {side, end} textures
        axisBlock(ModBlocks.PALM_LOG.get(), logSide, logTop);
        // The item points at the block/palm_log model path rather than at a model object returned
        // from axisBlock. The same pattern repeats for the wood and stripped variants.
        simpleBlockItem(ModBlocks.PALM_LOG.get(), models().getExistingFile(modLoc("block/palm_log")));
        // Passing the side texture as both side and end makes "wood" show bark on all six faces.
        // The log puts the top texture on its ends.
        axisBlock(ModBlocks.PALM_WOOD.get(), logSide, logSide);
        simpleBlockItem(ModBlocks.PALM_WOOD.get(), models().getExistingFile(modLoc("block/palm_wood")));
        axisBlock(ModBlocks.STRIPPED_PALM_LOG.get(), strippedLogSide, strippedLogTop);
        simpleBlockItem(ModBlocks.STRIPPED_PALM_LOG.get(), models().getExistingFile(modLoc("block/stripped_palm_log")));
        axisBlock(ModBlocks.STRIPPED_PALM_WOOD.get(), strippedLogSide, strippedLogSide);
        simpleBlockItem(ModBlocks.STRIPPED_PALM_WOOD.get(), models().getExistingFile(modLoc("block/stripped_palm_wood")));

        // Planks — simple cube
        ModelFile planksModel = models().cubeAll("palm_planks", planksTex);
        // The planks block and its item are generated together from one cube model.
        simpleBlockWithItem(ModBlocks.PALM_PLANKS.get(), planksModel);

        // Stairs
        stairsBlock(ModBlocks.PALM_STAIRS.get(), planksTex);
        // The stairs item refers to the straight-stairs model by its path, block/palm_stairs.
        simpleBlockItem(ModBlocks.PALM_STAIRS.get(), models().getExistingFile(modLoc("block/palm_stairs")));

        // Slabs
        slabBlock(ModBlocks.PALM_SLAB.get(), modLoc("block/palm_planks"), planksTex);
        simpleBlockItem(ModBlocks.PALM_SLAB.get(), models().getExistingFile(modLoc("block/palm_slab")));

        // Fences
        fenceBlock(ModBlocks.PALM_FENCE.get(), planksTex);
        // Fence block models are built from connection parts, so the item gets a separate
        // fenceInventory model showing a standalone post with bars.
        ModelFile fenceInv = models().fenceInventory("palm_fence_inventory", planksTex);
        simpleBlockItem(ModBlocks.PALM_FENCE.get(), fenceInv);

        // Fence gates
        fenceGateBlock(ModBlocks.PALM_FENCE_GATE.get(), planksTex);
        simpleBlockItem(ModBlocks.PALM_FENCE_GATE.get(), models().getExistingFile(modLoc("block/palm_fence_gate")));

        // Buttons
        buttonBlock(ModBlocks.PALM_BUTTON.get(), planksTex);
        // The button also gets a dedicated inventory model, built from the planks texture, instead
        // of reusing a block model.
        ModelFile buttonInv = models().buttonInventory("palm_button_inventory", planksTex);
        simpleBlockItem(ModBlocks.PALM_BUTTON.get(), buttonInv);

        // Pressure plates
        pressurePlateBlock(ModBlocks.PALM_PRESSURE_PLATE.get(), planksTex);
        // UncheckedModelFile refers to the path without any existence check, which lets the item
        // point at the pressure plate model by name.
        simpleBlockItem(ModBlocks.PALM_PRESSURE_PLATE.get(),
                new ModelFile.UncheckedModelFile(modLoc("block/palm_pressure_plate")));

        // Doors
        doorBlockWithRenderType(ModBlocks.PALM_DOOR.get(),
                modLoc("block/palm_door_bottom"), modLoc("block/palm_door_top"), "minecraft:cutout");

        // Trapdoors
        trapdoorBlockWithRenderType(ModBlocks.PALM_TRAPDOOR.get(),
                modLoc("block/palm_trapdoor"), true, "minecraft:cutout");
        simpleBlockItem(ModBlocks.PALM_TRAPDOOR.get(),
                new ModelFile.UncheckedModelFile(modLoc("block/palm_trapdoor_bottom")));

        // Leaves — cutout_mipped, cubeAll
        ModelFile leavesModel = models().cubeAll("palm_leaves", modLoc("block/palm_leaves"))
                .renderType("minecraft:cutout_mipped");
        simpleBlock(ModBlocks.PALM_LEAVES.get(), leavesModel);
        simpleBlockItem(ModBlocks.PALM_LEAVES.get(), leavesModel);

        // Sapling — cross model
        ModelFile saplingModel = models().cross("palm_sapling", modLoc("block/palm_sapling"))
                .renderType("minecraft:cutout");
        simpleBlock(ModBlocks.PALM_SAPLING.get(), saplingModel);
        itemModels().withExistingParent("palm_sapling", mcLoc("item/generated"))
                .texture("layer0", modLoc("block/palm_sapling"));

        // Signs — particle-only models using the planks texture
        ModelFile signModel = models().getBuilder("palm_sign")
                .texture("particle", planksTex);
        ModelFile wallSignModel = models().getBuilder("palm_wall_sign")
                .texture("particle", planksTex);
        simpleBlock(ModBlocks.PALM_SIGN.get(), signModel);
        simpleBlock(ModBlocks.PALM_WALL_SIGN.get(), wallSignModel);

        // Hanging signs — particle-only models using the planks texture
        ModelFile hangingSignModel = models().getBuilder("palm_hanging_sign")
                .texture("particle", planksTex);
        ModelFile wallHangingSignModel = models().getBuilder("palm_wall_hanging_sign")
                .texture("particle", planksTex);
        simpleBlock(ModBlocks.PALM_HANGING_SIGN.get(), hangingSignModel);
        simpleBlock(ModBlocks.PALM_WALL_HANGING_SIGN.get(), wallHangingSignModel);
    }

    // ==================== Counter Tops ====================

    /**
     * Registers a countertop block built on the shared {@code countertop} base model,
     * binding placeholder textures to its {@code all} and {@code filler} slots.
     */
    private void registerCountertop(Block block, String name) {
        // The local named "filler" holds filler_placeholder and "all" holds
        // filler_placeholder_secondary, and each is bound to the texture slot of the same name
        // below.
        ResourceLocation filler = modLoc("block/filler_placeholder");
        ResourceLocation all = modLoc("block/filler_placeholder_secondary");

        // The model inherits geometry from the shared block/countertop parent and only binds
        // textures. Cutout rendering lets transparent texels in either texture show as holes.
        ModelFile model = models()
                .withExistingParent(name, modLoc("block/" + "countertop"))
                .texture("all", all)
                .texture("filler", filler)
                .renderType("minecraft:cutout");

        // A single model for every state, with no rotation.
        simpleBlock(block, model);

        // Item model inherits the block model
        itemModels().withExistingParent(name, modLoc("block/" + name));
    }

    // ==================== Copper Frame ====================

    /**
     * Copper frame cube, using the existing copper_frame model for block and item.
     */
    private void registerCopperFrame(Block block) {
        // The frame uses the existing copper_frame model as is, referred to by path without an
        // existence check, for both the block and its item.
        ModelFile model = new ModelFile.UncheckedModelFile(modLoc("block/copper_frame"));
        simpleBlockWithItem(block, model);
    }

    /**
     * Copper frame slab: custom element models for bottom/top with filler texture,
     * full block dispatches to copper_frame cube.
     */
    private void registerCopperFrameSlab(Block block) {
        // Both halves use only the filler texture, including as the particle texture.
        ResourceLocation filler = modLoc("block/filler_placeholder");

        // Bottom slab: 0-8 in y
        ModelFile bottom = models().withExistingParent("copper_frame_slab", mcLoc("block/block"))
                .texture("filler", filler)
                .texture("particle", filler)
                .element().from(0, 0, 0).to(16, 8, 16)
                .face(Direction.DOWN).cullface(Direction.DOWN).texture("#filler").end()
                .face(Direction.UP).texture("#filler").end()
                .face(Direction.NORTH).cullface(Direction.NORTH).texture("#filler").end()
                .face(Direction.SOUTH).cullface(Direction.SOUTH).texture("#filler").end()
                .face(Direction.EAST).cullface(Direction.EAST).texture("#filler").end()
                .face(Direction.WEST).cullface(Direction.WEST).texture("#filler").end()
                .end()
                .renderType("cutout");

        // Top slab: 8-16 in y
        ModelFile top = models().withExistingParent("copper_frame_slab_top", mcLoc("block/block"))
                .texture("filler", filler)
                .texture("particle", filler)
                .element().from(0, 8, 0).to(16, 16, 16)
                .face(Direction.DOWN).texture("#filler").end()
                .face(Direction.UP).cullface(Direction.UP).texture("#filler").end()
                .face(Direction.NORTH).cullface(Direction.NORTH).texture("#filler").end()
                .face(Direction.SOUTH).cullface(Direction.SOUTH).texture("#filler").end()
                .face(Direction.EAST).cullface(Direction.EAST).texture("#filler").end()
                .face(Direction.WEST).cullface(Direction.WEST).texture("#filler").end()
                .end()
                .renderType("cutout");

        // Double slab: the full copper_frame cube
        ModelFile full = new ModelFile.UncheckedModelFile(modLoc("block/copper_frame"));

        // Each SlabType value maps to one model without rotation: BOTTOM to the lower half, TOP to
        // the upper half, and DOUBLE to the full frame cube.
        getVariantBuilder(block)
                .partialState().with(SlabBlock.TYPE, SlabType.BOTTOM)
                .modelForState().modelFile(bottom).addModel()
                .partialState().with(SlabBlock.TYPE, SlabType.TOP)
                .modelForState().modelFile(top).addModel()
                .partialState().with(SlabBlock.TYPE, SlabType.DOUBLE)
                .modelForState().modelFile(full).addModel();

        // The slab item shows the bottom half.
        simpleBlockItem(block, bottom);
    }

    /**
     * Copper frame stairs: uses vanilla stairs generators with filler texture.
     */
    private void registerCopperFrameStairs(Block block) {
        ResourceLocation filler = modLoc("block/filler_placeholder");

        // The side, bottom and top slots of all three stair shapes use the filler texture, and the
        // particle texture is set to it as well.
        ModelFile stairs = models()
                .stairs("copper_frame_stairs", filler, filler, filler)
                .renderType("cutout")
                .texture("particle", filler);
        ModelFile stairsInner = models()
                .stairsInner("copper_frame_stairs_inner", filler, filler, filler)
                .renderType("cutout")
                .texture("particle", filler);
        ModelFile stairsOuter = models()
                .stairsOuter("copper_frame_stairs_outer", filler, filler, filler)
                .renderType("cutout")
                .texture("particle", filler);

        // The cast requires the registered block to be a StairBlock. Given any other class,
        // generation stops with a ClassCastException. The call then builds variants for every
        // facing, half and shape from the three models.
        stairsBlock((StairBlock) block, stairs, stairsInner, stairsOuter);
        simpleBlockItem(block, stairs);
    }

    /**
     * Copper framed open stairs: a single model rotated by facing and half, using the
     * existing {@code custom/open_stairs} body template.
     */
    private void registerCopperFramedOpenStairs(Block block) {
        // One model, based on the mod's custom/open_stairs template, binds the template's texture
        // slots "0" and "1" to the two placeholder textures.
        ModelFile model = models()
                .withExistingParent("copper_framed_open_stairs", modLoc("custom/open_stairs"))
                .texture("0", modLoc("block/filler_placeholder"))
                .texture("1", modLoc("block/filler_placeholder_secondary"))
                .texture("particle", modLoc("block/filler_placeholder"))
                .renderType("minecraft:cutout");

        // Shape, waterlogging and the three support flags are excluded, so they do not change the
        // model; only FACING and HALF choose the rotation.
        getVariantBuilder(block).forAllStatesExcept(state -> {
            Direction facing = state.getValue(StairBlock.FACING);
            boolean top = state.getValue(StairBlock.HALF) == Half.TOP;
            // Direction.toYRot gives SOUTH 0, WEST 90, NORTH 180 and EAST 270, and adding 90 then
            // wrapping gives SOUTH 90, WEST 180, NORTH 270 and EAST 360, which becomes 0. The
            // added 360 keeps the value non-negative before the modulo.
            int y = (int) facing.toYRot() + 90;
            y = (y + 360) % 360;

            // The top half flips the model 180 degrees about X. Uvlock keeps textures aligned to
            // the world when the model is turned, and it is off only for bottom-half states whose
            // Y turn is 0, which is the east-facing bottom half.
            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationX(top ? 180 : 0)
                    .rotationY(y)
                    .uvLock(top || y != 0)
                    .build();
        }, StairBlock.SHAPE, StairBlock.WATERLOGGED,
                CopperFramedOpenStairsBlock.LEFT_SUPPORT,
                CopperFramedOpenStairsBlock.RIGHT_SUPPORT,
                CopperFramedOpenStairsBlock.MIDDLE_SUPPORT);

        simpleBlockItem(block, model);
    }

    // ==================== Copper Framed Drawer ====================

    /**
     * Registers the framed drawer as a horizontal-facing block that shares one model
     * with its item.
     */
    private void registerFramedDrawer() {
        // The drawer model inherits its geometry from framed_drawer_base and binds the primary
        // placeholder to "filler" and the secondary one to "drawer_filler".
        ModelFile model = models()
                .withExistingParent("framed_drawer", modLoc("block/framed_drawer_base"))
                .texture("filler", modLoc("block/filler_placeholder"))
                .texture("drawer_filler", modLoc("block/filler_placeholder_secondary"))
                .renderType("minecraft:cutout");
        // horizontalBlock turns the single model per horizontal facing, and the item shows it
        // unturned.
        horizontalBlock(ModBlocks.FRAMED_DRAWER.get(), model);
        simpleBlockItem(ModBlocks.FRAMED_DRAWER.get(), model);
    }

    // ==================== Helper Methods ====================

    /**
     * Corn crop models, all cross models.
     * Lower: corn_stageN below age 5, corn_tall_base from age 5 until mature, corn_tall_base1 when mature.
     * Upper: corn_stage3_upper until mature, corn_stage4_upper when mature.
     */
    private void registerCornCrop(CornCropBlock cornLower, CornUpperBlock cornUpper) {
        // The corn lower model is chosen by age thresholds. Any age at or above the crop's max age
        // picks corn_tall_base1, ages 5 up to max minus one pick corn_tall_base, and younger ages
        // pick corn_stage followed by the block's visual stage for that age.
        getVariantBuilder(cornLower).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            String modelName;

            if (age >= cornLower.getMaxAge()) {
                modelName = "corn_tall_base1";
            } else if (age >= 5) {
                modelName = "corn_tall_base";
            } else {
                modelName = "corn_stage" + cornLower.getVisualStage(age);
            }

            // The model is named after its texture. Ages that map to the same visual stage produce
            // the same model name, so they share one model file.
            ModelFile model = models()
                    .cross(modelName, modLoc("block/" + modelName))
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });

        getVariantBuilder(cornUpper).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            String modelName;

            // The upper block compares its own AGE with the lower block's max age, so both halves
            // switch to their mature look at the same age.
            if (age >= cornLower.getMaxAge()) {
                modelName = "corn_stage4_upper";
            } else {
                modelName = "corn_stage3_upper";
            }

            ModelFile model = models()
                    .cross(modelName, modLoc("block/" + modelName))
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });
    }

    private void registerVoidVegetation() {
        // Void moss is a plain textured cube shared by the block and its item.
        ModelFile voidMoss = models().cubeAll("void_moss", modLoc("block/void_moss"));
        simpleBlock(ModBlocks.VOID_MOSS.get(), voidMoss);
        simpleBlockItem(ModBlocks.VOID_MOSS.get(), voidMoss);

        // Void moss carpet — vanilla carpet template with the void moss texture
        ModelFile voidMossCarpet = models().withExistingParent("void_moss_carpet", mcLoc("block/carpet"))
                .texture("wool", modLoc("block/void_moss"));
        simpleBlock(ModBlocks.VOID_MOSS_CARPET.get(), voidMossCarpet);
        simpleBlockItem(ModBlocks.VOID_MOSS_CARPET.get(), voidMossCarpet);

        ModelFile voidGrass = models().cross("void_grass", modLoc("block/void_grass"))
                .renderType("minecraft:cutout");
        simpleBlock(ModBlocks.VOID_GRASS.get(), voidGrass);

        ModelFile tallVoidGrassBottom = models().cross("tall_void_grass_bottom", modLoc("block/tall_void_grass_bottom"))
                .renderType("minecraft:cutout");
        ModelFile tallVoidGrassTop = models().cross("tall_void_grass_top", modLoc("block/tall_void_grass_top"))
                .renderType("minecraft:cutout");
        // The UPPER half of tall void grass gets the top model, and every other half value gets
        // the bottom model.
        getVariantBuilder(ModBlocks.TALL_VOID_GRASS.get()).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER
                        ? tallVoidGrassTop : tallVoidGrassBottom)
                .build());

        // The vines have two blocks, with the "void_vines" model and the "void_vines_plant" model
        // each assigned to its own block.
        ModelFile voidVines = models().cross("void_vines", modLoc("block/void_vines"))
                .renderType("minecraft:cutout");
        ModelFile voidVinesPlant = models().cross("void_vines_plant", modLoc("block/void_vines_plant"))
                .renderType("minecraft:cutout");
        simpleBlock(ModBlocks.VOID_VINES.get(), voidVines);
        simpleBlock(ModBlocks.VOID_VINES_PLANT.get(), voidVinesPlant);
    }

    private void registerPineappleCrop(PineappleCropBlock lowerBlock, PineappleUpperBlock upperBlock) {
        getVariantBuilder(lowerBlock).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            // Mature states use the pineapple_stage4_bottom texture. Younger states use
            // pineapple_stage followed by the visual stage for their age, for example
            // pineapple_stage2 when the age maps to stage 2.
            String modelName = age >= lowerBlock.getMaxAge() ? "pineapple_stage4_bottom"
                    : "pineapple_stage" + lowerBlock.getVisualStage(age);
            ResourceLocation texture = modLoc("block/" + modelName);

            ModelFile model = models().cross(modelName, texture)
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });

        // Every upper-block state shows the same mature top model, whatever its age.
        getVariantBuilder(upperBlock).forAllStates(state -> {
            ModelFile model = models().cross("pineapple_stage4_top", modLoc("block/pineapple_stage4_top"))
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });
    }

    private void registerTallRegrowingCrop(RegrowingTallCropBlock lowerBlock, RegrowingTallCropUpperBlock upperBlock,
                                           String name) {
        getVariantBuilder(lowerBlock).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            int stage = lowerBlock.getVisualStage(age);
            // At max age the lower half shows name_stage4_bottom and ignores the computed stage.
            // Below that, it shows name_stage followed by the visual stage, for example
            // emberfruit_stage3.
            String modelName = age >= lowerBlock.getMaxAge() ? name + "_stage4_bottom" : name + "_stage" + stage;
            ResourceLocation texture = modLoc("block/" + modelName);

            ModelFile model = models().cross(modelName, texture)
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });

        getVariantBuilder(upperBlock).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            // The top half never shows a stage earlier than the one reached at the age where the
            // upper block appears. For example, if getUpperAge maps to stage 2 and the current age
            // maps to stage 1, the top uses name_stage2_top.
            int stage = Math.max(
                    lowerBlock.getVisualStage(age),
                    lowerBlock.getVisualStage(lowerBlock.getUpperAge())
            );
            String modelName = name + "_stage" + stage + "_top";
            ResourceLocation texture = modLoc("block/" + modelName);

            ModelFile model = models().cross(modelName, texture)
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });
    }

    /**
     * Directional regrowing crop models (cave cauliflower), rotated to point away
     * from the side the crop is attached to.
     */
    private void registerDirectionalCrop(RegrowingCropBlock crop, String texturePrefix) {
        getVariantBuilder(crop).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            // The texture prefix and the visual stage form the model and texture name, so for
            // example stage 2 gives cave_cauliflower_stage2.
            int stage = crop.getVisualStage(age);
            String modelName = texturePrefix + "_stage" + stage;
            ResourceLocation texture = modLoc("block/" + modelName);

            ModelFile model = models().cross(modelName, texture)
                    .renderType("minecraft:cutout");

            Direction facing = state.getValue(RegrowingCropBlock.FACING);
            // These use the same rotation tables as the salt crystal: UP is unturned, DOWN is
            // flipped 180 about X, and sides turn 90 about X and then by facing about Y.
            int xRot = switch (facing) {
                case UP -> 0;
                case DOWN -> 180;
                default -> 90;
            };
            int yRot = switch (facing) {
                case SOUTH -> 180;
                case WEST -> 270;
                case EAST -> 90;
                default -> 0;
            };

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationX(xRot)
                    .rotationY(yRot)
                    .build();
        });
    }

    /**
     * Rice crop models, all cross models.
     * Lower: rice_stageN below age 6, rice_tall_base from age 6 until mature, rice_tall_base1 when mature.
     * Upper: always rice_stage3_upper.
     */
    private void registerRiceCrop(RiceCropBlock riceLower, RiceUpperBlock riceUpper) {
        getVariantBuilder(riceLower).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            String modelName;

            // The rice thresholds mirror the corn ones: max age or above picks rice_tall_base1,
            // ages 6 up to max minus one pick rice_tall_base, and younger ages pick rice_stage
            // followed by the visual stage.
            if (age >= riceLower.getMaxAge()) {
                modelName = "rice_tall_base1";
            } else if (age >= 6) {
                modelName = "rice_tall_base";
            } else {
                modelName = "rice_stage" + riceLower.getVisualStage(age);
            }

            ModelFile model = models()
                    .cross(modelName, modLoc("block/" + modelName))
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });

        // The rice upper block uses rice_stage3_upper for every state, whatever its age.
        getVariantBuilder(riceUpper).forAllStates(state -> {
            ModelFile model = models()
                    .cross("rice_stage3_upper", modLoc("block/rice_stage3_upper"))
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });
    }

    private void registerCrop(ModCropBlock crop, String texturePrefix) {
        getVariantBuilder(crop).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            int stage = crop.getVisualStage(age);
            String modelName = texturePrefix + "_stage" + stage;

            // crop() uses the vanilla crop template, made of four flat planes in a hash pattern,
            // rather than the X-shaped cross used elsewhere in this provider.
            ModelFile model = models().crop(modelName, modLoc("block/" + modelName))
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });
    }

    /**
     * Cross-shaped crop registration (tomato, pepper).
     * Uses X-crossed quads instead of the vanilla flat crop planes.
     */
    private void registerCrossCrop(ModCropBlock crop, String texturePrefix) {
        getVariantBuilder(crop).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            int stage = crop.getVisualStage(age);
            String modelName = texturePrefix + "_stage" + stage;
            // Same naming as registerCrop, but built with cross() so the stage texture sits on two
            // diagonal quads.
            ModelFile model = models().cross(modelName, modLoc("block/" + modelName))
                    .renderType("minecraft:cutout");

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });
    }

    private void registerCropCrate(CropCrateBlock crate) {
        // A grid holds one model for every palette and contents pair, indexed by the two enums'
        // ordinals, so the state lambda can look models up without rebuilding them.
        ModelFile[][] models = new ModelFile[OpenCratePalette.values().length][CropCrateType.values().length];
        for (OpenCratePalette palette : OpenCratePalette.values()) {
            for (CropCrateType type : CropCrateType.values()) {
                // Empty contents use the suffix "empty" in the model name instead of the type's
                // serialized name.
                String suffix = type.isEmpty() ? "empty" : type.getSerializedName();
                models[palette.ordinal()][type.ordinal()] = cropCrateModel(
                        "crop_crate_" + palette.getSerializedName() + "_" + suffix,
                        palette.texture(),
                        palette.cropCrateOpenTopTexture(),
                        palette.cropCrateBottomTexture(),
                        type
                );
            }
        }

        // Each state picks its model from palette and CONTENT and turns it by FACING with the same
        // up, down and side tables as the directional crops.
        getVariantBuilder(crate).forAllStates(state -> {
            Direction facing = state.getValue(CropCrateBlock.FACING);
            CropCrateType content = state.getValue(CropCrateBlock.CONTENT);
            OpenCratePalette palette = state.getValue(CropCrateBlock.PALETTE);

            int xRot = switch (facing) {
                case UP -> 0;
                case DOWN -> 180;
                default -> 90;
            };
            int yRot = switch (facing) {
                case SOUTH -> 180;
                case WEST -> 270;
                case EAST -> 90;
                default -> 0;
            };

            return ConfiguredModel.builder()
                    .modelFile(models[palette.ordinal()][content.ordinal()])
                    .rotationX(xRot)
                    .rotationY(yRot)
                    .build();
        });

        // The item shows the OAK palette with empty contents.
        simpleBlockItem(crate, models[OpenCratePalette.OAK.ordinal()][CropCrateType.EMPTY.ordinal()]);
    }

    private void registerTap() {
        // The tap has two existing models, with and without a jar, chosen by HAS_JAR.
        ModelFile emptyModel = models().getExistingFile(modLoc("block/tap_empty"));
        ModelFile jarModel = models().getExistingFile(modLoc("block/tap"));

        getVariantBuilder(ModBlocks.TAP.get()).forAllStates(state -> {
            ModelFile model = state.getValue(TapBlock.HAS_JAR) ? jarModel : emptyModel;
            Direction facing = state.getValue(HorizontalDirectionalBlock.FACING);
            // NORTH is 0, EAST is 90 and WEST is 270, and the default case covers SOUTH with 180.
            // This is the same mapping as the other horizontal blocks, written in a different case
            // order.
            int ry = switch (facing) {
                case WEST -> 270;
                case NORTH -> 0;
                case EAST -> 90;
                default -> 180;
            };
            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationY(ry)
                    .build();
        });
    }

    /**
     * Fish trap: four thin walls plus a floor and a lid. Each wall has its four side
     * faces textured, so the trap shows from both outside and inside.
     */
    private void registerFishTrap() {
        // The trap is a single model built from separate elements on one texture, with cutout
        // rendering so the mesh's transparent texels show through.
        BlockModelBuilder trap = models().withExistingParent("fish_trap", mcLoc("block/block"))
                .texture("texture", modLoc("block/fish_trap"))
                .texture("particle", modLoc("block/fish_trap"))
                .renderType("minecraft:cutout");

        // North wall: plane at Z=0
        addDoubleSidedTrapWall(trap, 0, 0, 0, 16, 16, 0.25f);
        // South wall: plane at Z=16
        addDoubleSidedTrapWall(trap, 0, 0, 15.75f, 16, 16, 16);
        // West wall: plane at X=0
        addDoubleSidedTrapWall(trap, 0, 0, 0, 0.25f, 16, 16);
        // East wall: plane at X=16
        addDoubleSidedTrapWall(trap, 15.75f, 0, 0, 16, 16, 16);

        // Floor
        trap.element()
                .from(0, 0, 0)
                .to(16, 0.25f, 16)
                .face(Direction.DOWN).texture("#texture").end()
                .face(Direction.UP).texture("#texture").end()
                .end();

        // Lid — both faces for visibility from above and below
        trap.element()
                .from(0, 15.75f, 0)
                .to(16, 16, 16)
                .face(Direction.DOWN).texture("#texture").end()
                .face(Direction.UP).texture("#texture").end()
                .end();

        // The block and its item share the one trap model with no rotation.
        simpleBlock(ModBlocks.FISH_TRAP.get(), trap);
        simpleBlockItem(ModBlocks.FISH_TRAP.get(), trap);
    }

    /**
     * Adds a thin wall element with its north, south, west and east faces textured.
     */
    private void addDoubleSidedTrapWall(BlockModelBuilder model,
                                        float fromX, float fromY, float fromZ,
                                        float toX, float toY, float toZ) {
        // Only the four vertical faces get a texture, so the wall's thin top and bottom edges are
        // left undrawn. Both broad faces are textured, which makes the wall visible from either
        // side.
        model.element()
                .from(fromX, fromY, fromZ)
                .to(toX, toY, toZ)
                .face(Direction.NORTH).texture("#texture").end()
                .face(Direction.SOUTH).texture("#texture").end()
                .face(Direction.WEST).texture("#texture").end()
                .face(Direction.EAST).texture("#texture").end()
                .end();
    }

    private ModelFile cropCrateModel(String name, ResourceLocation containerSide, ResourceLocation containerTop,
                                     ResourceLocation containerBottom, CropCrateType content) {
        // This solid child is a full cube with no UP face, so the crate's top surface comes
        // entirely from the open_top, interior and contents children.
        BlockModelBuilder solid = new BlockModelBuilder(modLoc(name + "_solid"), existingFileHelper)
                .renderType("minecraft:cutout")
                .texture("particle", containerSide)
                .texture("side", containerSide)
                .texture("base_top", containerTop)
                .texture("bottom", containerBottom)
                .element()
                .from(0, 0, 0)
                .to(16, 16, 16)
                .face(Direction.DOWN)
                .texture("#bottom")
                .cullface(Direction.DOWN)
                .end()
                .face(Direction.NORTH)
                .texture("#side")
                .cullface(Direction.NORTH)
                .end()
                .face(Direction.SOUTH)
                .texture("#side")
                .cullface(Direction.SOUTH)
                .end()
                .face(Direction.EAST)
                .texture("#side")
                .cullface(Direction.EAST)
                .end()
                .face(Direction.WEST)
                .texture("#side")
                .cullface(Direction.WEST)
                .end()
                .end();

        // The open top is made from flat strips at y 16.001, just above the cube's top plane,
        // using the palette's open-top texture.
        BlockModelBuilder openTop = new BlockModelBuilder(modLoc(name + "_open_top"), existingFileHelper)
                .renderType("minecraft:cutout")
                .texture("particle", containerSide)
                .texture("top", containerTop);
        // The four strips form a frame: z 0 to 3 and z 13 to 16 across the full width, plus x 0 to
        // 2 and x 14 to 16 between them. That leaves an opening from x 2 to 14 and z 3 to 13.
        addOpenCrateTopStrip(openTop, 0, 0, 16, 3, 0, 0, 16, 3);
        addOpenCrateTopStrip(openTop, 0, 13, 16, 16, 0, 13, 16, 16);
        addOpenCrateTopStrip(openTop, 0, 3, 2, 13, 0, 3, 2, 13);
        addOpenCrateTopStrip(openTop, 14, 3, 16, 13, 14, 3, 16, 13);

        // The interior plane covers exactly the frame's opening at y 16. Its UVs of 8,8 to 9,9
        // stretch one texel of the top texture across the whole opening.
        BlockModelBuilder interior = new BlockModelBuilder(modLoc(name + "_interior"), existingFileHelper)
                .renderType("minecraft:cutout")
                .texture("base", containerTop)
                .element()
                .from(2, 16, 3)
                .to(14, 16, 13)
                .face(Direction.UP)
                .texture("#base")
                .uvs(8, 8, 9, 9)
                .end()
                .end();

        // Empty crates leave this null and get no contents child at all.
        BlockModelBuilder contents = null;
        if (!content.isEmpty()) {
            // The contents quad covers the same opening at y 16.001, slightly above the interior
            // plane, so it draws in front of it. Its UVs of 2,3 to 14,13 match the opening's
            // coordinates, so it shows the matching region of the contents texture.
            contents = new BlockModelBuilder(modLoc(name + "_contents"), existingFileHelper)
                    .renderType("minecraft:cutout")
                    .texture("particle", containerSide)
                    .texture("contents", modLoc("block/crop_crate_tops/" + content.getTextureName()))
                    .element()
                    .from(2, 16.001f, 3)
                    .to(14, 16.001f, 13)
                    .face(Direction.UP)
                    .texture("#contents")
                    .uvs(2, 3, 14, 13)
                    .end()
                    .end();
        }

        // The composite loader renders all named children together as one model. The parent and
        // particle texture set here apply to the outer model.
        var builder = models().withExistingParent(name, mcLoc("block/block"))
                .texture("particle", containerSide)
                .customLoader(CompositeModelBuilder::begin)
                .child("solid", solid);
        builder.child("open_top", openTop);
        builder.child("interior", interior);
        if (contents != null) {
            builder.child("contents", contents);
        }
        // end() closes the composite loader and returns the outer model builder, which is the
        // model stored in the crate grid.
        return builder.end();
    }

    private void addOpenCrateTopStrip(BlockModelBuilder model, float minX, float minZ, float maxX, float maxZ,
                                      float u1, float v1, float u2, float v2) {
        // Each strip is a single upward face whose UVs equal its x and z bounds. For example, the
        // strip from (0,0) to (16,3) samples the same 16 by 3 region of the top texture, so the
        // strips line up into one seamless frame.
        model.element()
                .from(minX, 16.001f, minZ)
                .to(maxX, 16.001f, maxZ)
                .face(Direction.UP)
                .texture("#top")
                .uvs(u1, v1, u2, v2)
                .end()
                .end();
    }
}
