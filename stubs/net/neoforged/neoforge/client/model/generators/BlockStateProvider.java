// Stand-in for net.neoforged.neoforge.client.model.generators.BlockStateProvider (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Builds block states and their block and item models in memory: {@link #registeredBlocks} holds the
 * state of each block, {@link #models()} and {@link #itemModels()} the models made along the way.
 */
public abstract class BlockStateProvider implements DataProvider {
    public final Map<Block, IGeneratedBlockState> registeredBlocks = new LinkedHashMap<>();

    protected final String modid;
    private final PackOutput output;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.modid = modid;
        this.output = output;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    /**
     * Returns an already completed future whatever the save calls did, whereas NeoForge's run
     * returns CompletableFuture.allOf over the futures of its block-state and model writes.
     */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        blockModels.clear();
        itemModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        registeredBlocks.forEach((block, state) ->
                ModelProvider.save(cache, state.toJson(), output, BuiltInRegistries.BLOCK.getKey(block), "blockstates"));
        blockModels.saveModels(cache);
        itemModels.saveModels(cache);
        return CompletableFuture.completedFuture(null);
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() {
        return blockModels;
    }

    public ItemModelProvider itemModels() {
        return itemModels;
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.withDefaultNamespace(name);
    }

    private static ResourceLocation key(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block);
    }

    private static String name(Block block) {
        return key(block).getPath();
    }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation name = key(block);
        return ResourceLocation.fromNamespaceAndPath(name.getNamespace(), ModelProvider.BLOCK_FOLDER + "/" + name.getPath());
    }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        IGeneratedBlockState existing = registeredBlocks.get(block);
        if (existing instanceof VariantBlockStateBuilder variants) {
            return variants;
        }
        if (existing != null) {
            throw new IllegalStateException(block + " already has a multipart block state");
        }
        VariantBlockStateBuilder builder = new VariantBlockStateBuilder(block);
        registeredBlocks.put(block, builder);
        return builder;
    }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        IGeneratedBlockState existing = registeredBlocks.get(block);
        if (existing instanceof MultiPartBlockStateBuilder parts) {
            return parts;
        }
        if (existing != null) {
            throw new IllegalStateException(block + " already has a variant block state");
        }
        MultiPartBlockStateBuilder builder = new MultiPartBlockStateBuilder(block);
        registeredBlocks.put(block, builder);
        return builder;
    }

    public void simpleBlock(Block block) {
        simpleBlock(block, models().cubeAll(name(block), blockTexture(block)));
    }

    public void simpleBlock(Block block, ModelFile model) {
        getVariantBuilder(block).partialState().setModels(new ConfiguredModel(model));
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels().getBuilder(name(block)).parent(model);
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        simpleBlockItem(block, model);
    }

    public void horizontalBlock(Block block, ModelFile model) {
        horizontalBlock(block, model, 180);
    }

    public void horizontalBlock(Block block, ModelFile model, int angleOffset) {
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(model)
                .rotationY(((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + angleOffset) % 360)
                .build());
    }

    public void axisBlock(RotatedPillarBlock block, ResourceLocation side, ResourceLocation end) {
        ModelFile vertical = models().cubeColumn(name(block), side, end);
        ModelFile horizontal = models().cubeColumnHorizontal(name(block) + "_horizontal", side, end);
        getVariantBuilder(block).forAllStates(state -> switch (value(state, "axis")) {
            case "x" -> ConfiguredModel.builder().modelFile(horizontal).rotationX(90).rotationY(90).build();
            case "z" -> ConfiguredModel.builder().modelFile(horizontal).rotationX(90).build();
            default -> ConfiguredModel.builder().modelFile(vertical).build();
        });
    }

    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        String name = name(block);
        stairsBlock(block, models().stairs(name, texture, texture, texture),
                models().stairsInner(name + "_inner", texture, texture, texture),
                models().stairsOuter(name + "_outer", texture, texture, texture));
    }

    /** Straight stairs face east unrotated; corners turn a quarter left for the left shapes, and top halves flip. */
    public void stairsBlock(StairBlock block, ModelFile stairs, ModelFile stairsInner, ModelFile stairsOuter) {
        getVariantBuilder(block).forAllStatesExcept(state -> {
            Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
            boolean top = value(state, "half").equals("top");
            String shape = value(state, "shape");
            int yRot = (int) facing.getClockWise().toYRot();
            if (shape.equals("inner_left") || shape.equals("outer_left")) {
                yRot += 270;
            }
            if (!shape.equals("straight") && top) {
                yRot += 90;
            }
            yRot %= 360;
            ModelFile model = shape.startsWith("inner") ? stairsInner : shape.startsWith("outer") ? stairsOuter : stairs;
            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationX(top ? 180 : 0)
                    .rotationY(yRot)
                    .uvLock(yRot != 0 || top)
                    .build();
        }, BlockStateProperties.WATERLOGGED);
    }

    public void slabBlock(SlabBlock block, ResourceLocation doubleslab, ResourceLocation texture) {
        String name = name(block);
        ModelFile bottom = models().slab(name, texture, texture, texture);
        ModelFile top = models().slabTop(name + "_top", texture, texture, texture);
        ModelFile doubleSlab = models().getExistingFile(doubleslab);
        getVariantBuilder(block).forAllStatesExcept(state -> ConfiguredModel.builder()
                .modelFile(switch (value(state, "type")) {
                    case "top" -> top;
                    case "double" -> doubleSlab;
                    default -> bottom;
                })
                .build(), BlockStateProperties.WATERLOGGED);
    }

    public void fenceBlock(FenceBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile post = models().fencePost(name + "_post", texture);
        ModelFile side = models().fenceSide(name + "_side", texture);
        MultiPartBlockStateBuilder builder = getMultipartBuilder(block)
                .part().modelFile(post).addModel().end();
        Direction[] directions = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        for (Direction direction : directions) {
            builder.part().modelFile(side).rotationY(((int) direction.toYRot() + 180) % 360).uvLock(true).addModel()
                    .condition(booleanProperty(block, direction.getSerializedName()), true)
                    .end();
        }
    }

    public void fenceGateBlock(FenceGateBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile gate = models().fenceGate(name, texture);
        ModelFile gateOpen = models().fenceGateOpen(name + "_open", texture);
        ModelFile gateWall = models().fenceGateWall(name + "_wall", texture);
        ModelFile gateWallOpen = models().fenceGateWallOpen(name + "_wall_open", texture);
        getVariantBuilder(block).forAllStatesExcept(state -> {
            boolean open = state.getValue(BlockStateProperties.OPEN);
            boolean inWall = state.getValue(BlockStateProperties.IN_WALL);
            ModelFile model = inWall ? (open ? gateWallOpen : gateWall) : (open ? gateOpen : gate);
            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationY((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot())
                    .uvLock(true)
                    .build();
        }, BlockStateProperties.POWERED);
    }

    public void buttonBlock(ButtonBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile button = models().button(name, texture);
        ModelFile pressed = models().buttonPressed(name + "_pressed", texture);
        getVariantBuilder(block).forAllStates(state -> {
            String face = value(state, "face");
            int yRot = (int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180;
            if (face.equals("ceiling")) {
                yRot += 180;
            }
            return ConfiguredModel.builder()
                    .modelFile(state.getValue(BlockStateProperties.POWERED) ? pressed : button)
                    .rotationX(face.equals("floor") ? 0 : face.equals("wall") ? 90 : 180)
                    .rotationY(yRot % 360)
                    .uvLock(face.equals("wall"))
                    .build();
        });
    }

    public void pressurePlateBlock(PressurePlateBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile up = models().pressurePlate(name, texture);
        ModelFile down = models().pressurePlateDown(name + "_down", texture);
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(state.getValue(BlockStateProperties.POWERED) ? down : up)
                .build());
    }

    public void doorBlockWithRenderType(DoorBlock block, ResourceLocation bottom, ResourceLocation top, String renderType) {
        String name = name(block);
        Map<String, ModelFile> doorModels = new LinkedHashMap<>();
        for (String half : new String[] {"bottom", "top"}) {
            for (String hinge : new String[] {"left", "right"}) {
                for (String open : new String[] {"", "_open"}) {
                    String part = half + "_" + hinge + open;
                    doorModels.put(part, models().door(name + "_" + part, "door_" + part, bottom, top).renderType(renderType));
                }
            }
        }
        getVariantBuilder(block).forAllStatesExcept(state -> {
            int yRot = (int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 90;
            boolean rightHinge = value(state, "hinge").equals("right");
            boolean open = state.getValue(BlockStateProperties.OPEN);
            if (open) {
                yRot += rightHinge ? 270 : 90;
            }
            String half = value(state, "half").equals("upper") ? "top" : "bottom";
            ModelFile model = doorModels.get(half + "_" + (rightHinge ? "right" : "left") + (open ? "_open" : ""));
            return ConfiguredModel.builder().modelFile(model).rotationY(yRot % 360).build();
        }, BlockStateProperties.POWERED);
    }

    public void trapdoorBlockWithRenderType(TrapDoorBlock block, ResourceLocation texture, boolean orientable,
            String renderType) {
        String name = name(block);
        String template = orientable ? "template_orientable_trapdoor_" : "template_trapdoor_";
        ModelFile bottom = models().trapdoor(name + "_bottom", template + "bottom", texture).renderType(renderType);
        ModelFile top = models().trapdoor(name + "_top", template + "top", texture).renderType(renderType);
        ModelFile open = models().trapdoor(name + "_open", template + "open", texture).renderType(renderType);
        getVariantBuilder(block).forAllStatesExcept(state -> {
            boolean isOpen = state.getValue(BlockStateProperties.OPEN);
            boolean isTop = value(state, "half").equals("top");
            int xRot = 0;
            int yRot = (int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180;
            if (orientable && isOpen && isTop) {
                xRot = 180;
                yRot += 180;
            }
            if (!orientable && !isOpen) {
                yRot = 0;
            }
            return ConfiguredModel.builder()
                    .modelFile(isOpen ? open : isTop ? top : bottom)
                    .rotationX(xRot)
                    .rotationY(yRot % 360)
                    .build();
        }, BlockStateProperties.POWERED, BlockStateProperties.WATERLOGGED);
    }

    private static String value(BlockState state, String propertyName) {
        Property<?> property = state.getBlock().getStateDefinition().getProperty(propertyName);
        if (property == null) {
            throw new IllegalArgumentException(state.getBlock() + " has no property " + propertyName);
        }
        return nameOf(state, property);
    }

    private static <T extends Comparable<T>> String nameOf(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    @SuppressWarnings("unchecked")
    private static Property<Boolean> booleanProperty(Block block, String name) {
        return (Property<Boolean>) block.getStateDefinition().getProperty(name);
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }
}
