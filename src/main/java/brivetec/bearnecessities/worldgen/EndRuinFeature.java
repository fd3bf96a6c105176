package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.CropCrateBlock;
import brivetec.bearnecessities.block.CropCrateContents;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.entity.CropCrateBlockEntity;
import brivetec.bearnecessities.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Builds a small ruin on End stone: a jagged 7x7 floor, broken edge walls, a loot chest and a
 * crate lying on its side. It is skipped when an End city starts in the same chunk or when the
 * ground is too uneven.
 */
public final class EndRuinFeature extends Feature<NoneFeatureConfiguration> {
    private static final ResourceKey<LootTable> LOOT_TABLE =
            ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("bearnecessities", "chests/end_ruin"));

    public EndRuinFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        // This heightmap gives the first free y above the top block, so the floor is laid one
        // block above the ground rather than replacing it.
        int y = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, origin.getX(), origin.getZ());
        BlockPos base = new BlockPos(origin.getX(), y, origin.getZ());
        if (isNearEndCity(level, base)) {
            return false;
        }
        if (!hasSuitableGround(level, base)) {
            return false;
        }

        Direction front = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        Direction right = front.getClockWise();
        placeFloor(level, random, base, front, right);
        placeBrokenWalls(level, random, base, front, right);
        // The chest sits one block above the floor, at local (-1, 1), facing back toward the
        // ruin's front. It is set without a replaceability check.
        placeChest(level, random, local(base, front, right, -1, 1, 1), front.getOpposite());
        placeKnockedOverCrate(level, random, local(base, front, right, 2, -1, 1), right);
        return true;
    }

    private static boolean isNearEndCity(WorldGenLevel level, BlockPos pos) {
        Registry<Structure> structures = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        Structure endCity = structures.getOrThrow(BuiltinStructures.END_CITY);
        StructureManager structureManager = level.getLevel().structureManager();
        // During generation the level is a WorldGenRegion, so structure starts are read through a
        // manager limited to that region.
        if (level instanceof WorldGenRegion region) {
            structureManager = structureManager.forWorldGenRegion(region);
        }
        // Only starts in the base's own chunk are checked. A city starting in a neighbouring chunk
        // is not seen.
        return !structureManager.startsForStructure(new ChunkPos(pos), structure -> structure == endCity).isEmpty();
    }

    private static boolean hasSuitableGround(WorldGenLevel level, BlockPos base) {
        int supported = 0;
        int checked = 0;
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                checked++;
                BlockPos pos = base.offset(x, 0, z);
                BlockPos support = pos.below();
                if (level.getBlockState(support).is(Blocks.END_STONE) && level.getBlockState(pos).canBeReplaced()) {
                    supported++;
                }
            }
        }
        // 7x7 gives 49 cells. At least 44 must have End stone below and a replaceable block in
        // place, so up to 5 may fail.
        return supported >= checked - 5;
    }

    private static void placeFloor(WorldGenLevel level, RandomSource random, BlockPos base, Direction front, Direction right) {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                // Corners are always left out, and each other edge cell has a 28% chance of being
                // left out, which gives a crumbled outline.
                boolean corner = Math.abs(x) == 3 && Math.abs(z) == 3;
                boolean brokenEdge = (Math.abs(x) == 3 || Math.abs(z) == 3) && random.nextFloat() < 0.28F;
                if (corner || brokenEdge) {
                    continue;
                }
                BlockPos pos = local(base, front, right, x, z, 0);
                // Existing solid blocks are kept, so the floor fills gaps and never overwrites
                // terrain.
                if (!level.getBlockState(pos).canBeReplaced()) {
                    continue;
                }
                BlockState floor = random.nextInt(7) == 0
                        ? Blocks.PURPUR_BLOCK.defaultBlockState()
                        : Blocks.END_STONE_BRICKS.defaultBlockState();
                level.setBlock(pos, floor, Block.UPDATE_CLIENTS);
            }
        }
    }

    private static void placeBrokenWalls(WorldGenLevel level, RandomSource random, BlockPos base, Direction front, Direction right) {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                // Only the 24 cells of the outer ring can hold walls.
                if (Math.abs(x) != 3 && Math.abs(z) != 3) {
                    continue;
                }
                if (random.nextFloat() >= 0.38F) {
                    continue;
                }
                BlockPos wallBase = local(base, front, right, x, z, 1);
                // Walls are 1 to 2 high, plus one on corners and on 1 in 8 other cells, so they
                // range from 1 to 3 high.
                int height = 1 + random.nextInt(2);
                if (Math.abs(x) == 3 && Math.abs(z) == 3 || random.nextInt(8) == 0) {
                    height++;
                }
                for (int y = 0; y < height; y++) {
                    BlockPos pos = wallBase.above(y);
                    if (!level.getBlockState(pos).canBeReplaced()) {
                        // Building stops at the first solid block, so a wall never replaces
                        // terrain above it.
                        break;
                    }
                    BlockState wall = random.nextInt(6) == 0
                            ? Blocks.PURPUR_PILLAR.defaultBlockState()
                            : Blocks.END_STONE_BRICKS.defaultBlockState();
                    level.setBlock(pos, wall, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    private static void placeChest(WorldGenLevel level, RandomSource random, BlockPos pos, Direction facing) {
        BlockState state = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, facing);
        level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        // The block entity exists only after setBlock. The seed comes from the feature's random,
        // so a given world seed yields the same loot.
        if (level.getBlockEntity(pos) instanceof RandomizableContainerBlockEntity chest) {
            chest.setLootTable(LOOT_TABLE);
            chest.setLootTableSeed(random.nextLong());
            chest.setChanged();
        }
    }

    private static void placeKnockedOverCrate(WorldGenLevel level, RandomSource random, BlockPos pos, Direction facing) {
        // The crate holds void berries or chorus fruit with even odds, in a stack of 1 to 5.
        Item contents = random.nextBoolean() ? ModItems.VOID_BERRIES.get() : Items.CHORUS_FRUIT;
        // The CONTENT state comes from the same item that is inserted below, so the two stay in
        // step.
        var type = CropCrateContents.getType(contents.getDefaultInstance());
        BlockState state = ModBlocks.CROP_CRATE.get()
                .defaultBlockState()
                .setValue(CropCrateBlock.FACING, facing)
                .setValue(CropCrateBlock.CONTENT, type);
        level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        if (level.getBlockEntity(pos) instanceof CropCrateBlockEntity crate) {
            crate.getItemHandler().insertItem(0, new ItemStack(contents, 1 + random.nextInt(5)), false);
        }
    }

    // Maps ruin-local coordinates (x along right, z along front) to world positions.
    private static BlockPos local(BlockPos origin, Direction front, Direction right, int x, int z, int y) {
        // Example: front SOUTH (0, +1) and right WEST (-1, 0) turn local x=2, z=-1 into offset
        // (-2, y, -1).
        return origin.offset(
                right.getStepX() * x + front.getStepX() * z,
                y,
                right.getStepZ() * x + front.getStepZ() * z
        );
    }
}
