/*
 * Grows a curved palm with a leaf crown, four fronds and one or two coconuts, either as its own
 * feature or for other features through placePlantedPalm. placePalm first plans the whole trunk as
 * a list of positions and checks each one before writing, so a blocked trunk changes nothing. The
 * crown, fronds and coconuts are then placed block by block, and any blocked cell is skipped. The
 * block one above the planned trunk top anchors every later part.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.CoconutBlock;
import brivetec.bearnecessities.block.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class PalmTreeFeature extends Feature<NoneFeatureConfiguration> {
    public PalmTreeFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        return placePalm(context.level(), context.origin(), context.random());
    }

    public static boolean placePalm(WorldGenLevel level, BlockPos origin, RandomSource random) {
        return placePalm(level, origin, random, false);
    }

    /**
     * Unlike placePalm, this also accepts ground in the dirt tag.
     */
    public static boolean placePlantedPalm(WorldGenLevel level, BlockPos origin, RandomSource random) {
        return placePalm(level, origin, random, true);
    }

    private static boolean placePalm(WorldGenLevel level, BlockPos origin, RandomSource random, boolean allowDirt) {
        BlockPos ground = origin.below();
        BlockState groundState = level.getBlockState(ground);
        if (!groundState.is(BlockTags.SAND) && !(allowDirt && groundState.is(BlockTags.DIRT))) {
            return false;
        }

        // The trunk is 7 to 15 logs tall and plans 1 to 4 bends, though a short trunk can end
        // before using them all.
        int height = 7 + random.nextInt(9);
        int shifts = 1 + random.nextInt(4);
        Direction curve = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        BlockPos trunkPos = origin;
        int completedShifts = 0;
        // The first bend comes no lower than y = 2 to 4, so the base always rises straight.
        int nextShiftHeight = 2 + random.nextInt(3);

        List<BlockPos> trunk = new ArrayList<>(height);
        for (int y = 0; y < height; y++) {
            trunk.add(trunkPos);

            // A bend moves the next log one block toward curve as well as up, so the trunk joins
            // diagonally there. Example: with nextShiftHeight 3, the bend follows the log at y =
            // 3, and the next bend comes 1 to 3 logs higher.
            if (completedShifts < shifts && y >= nextShiftHeight) {
                trunkPos = trunkPos.relative(curve);
                completedShifts++;
                nextShiftHeight += 1 + random.nextInt(3);

                // Half the time the direction stays the same; otherwise it turns a quarter to one
                // side.
                int turn = random.nextInt(4);
                if (turn == 0) {
                    curve = curve.getClockWise();
                } else if (turn == 1) {
                    curve = curve.getCounterClockWise();
                }
            }

            trunkPos = trunkPos.above();
        }

        for (BlockPos pos : trunk) {
            if (!canReplaceTreePart(level.getBlockState(pos))) {
                return false;
            }
        }

        for (BlockPos pos : trunk) {
            placeLog(level, pos, Direction.Axis.Y);
        }

        // After the loop, trunkPos is one block above the last log.
        BlockPos crown = trunkPos;
        placeCrown(level, crown);
        placeCanopy(level, crown, random);
        placeCoconuts(level, crown, random);
        return true;
    }

    private static boolean placeLog(WorldGenLevel level, BlockPos pos, Direction.Axis axis) {
        BlockState existing = level.getBlockState(pos);
        if (!canReplaceTreePart(existing)) {
            return false;
        }

        level.setBlock(pos, ModBlocks.PALM_LOG.get().defaultBlockState().setValue(RotatedPillarBlock.AXIS, axis), Block.UPDATE_CLIENTS);
        return true;
    }

    private static void placeCrown(WorldGenLevel level, BlockPos crown) {
        // Two stacked 3×3 leaf layers centered on the crown column.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                placeLeaf(level, crown.offset(x, 0, z));
                placeLeaf(level, crown.above().offset(x, 0, z));
            }
        }
    }

    private static void placeCoconuts(WorldGenLevel level, BlockPos crown, RandomSource random) {
        // Coconuts hang one block below the crown layer, beside the crown column; the optional
        // second one goes on the opposite side.
        Direction first = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        placeCoconut(level, crown.relative(first).below());

        if (random.nextBoolean()) {
            placeCoconut(level, crown.relative(first.getOpposite()).below());
        }
    }

    private static void placeCanopy(WorldGenLevel level, BlockPos crown, RandomSource random) {
        int canopyLength = 5 + random.nextInt(3);
        // Half the trees get four diagonal fronds of length 3 to 6, each running between a
        // direction and its clockwise neighbour. The rest get four straight fronds of length 4 to
        // 7.
        if (random.nextBoolean()) {
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                placeDiagonalFrond(
                        level,
                        crown,
                        direction,
                        direction.getClockWise(),
                        canopyLength - 1 - random.nextInt(2),
                        random
                );
            }
            return;
        }

        for (Direction direction : Direction.Plane.HORIZONTAL) {
            placeFrond(level, crown, direction, canopyLength - random.nextInt(2), random);
        }
    }

    private static void placeCoconut(WorldGenLevel level, BlockPos pos) {
        if (!canReplaceTreePart(level.getBlockState(pos))) {
            return;
        }

        level.setBlock(pos, ModBlocks.COCONUT.get().defaultBlockState().setValue(CoconutBlock.NATURAL, true), Block.UPDATE_CLIENTS);
    }

    private static void placeFrond(WorldGenLevel level, BlockPos crown, Direction direction, int length, RandomSource random) {
        Direction side = direction.getClockWise();
        int lift = random.nextInt(2);
        // The droop is capped at 2 and shrinks for short fronds. Its bound stays at least 1
        // because every frond is at least 3 long; for example, length 4 with lift 1 allows a droop
        // of 0 or 1.
        int droop = random.nextInt(Math.min(2, length - lift - 2) + 1);

        for (int step = 1; step <= length; step++) {
            int yOffset = frondHeightOffset(step, length, lift, droop);
            BlockPos center = crown.relative(direction, step).offset(0, yOffset, 0);
            placeLeaf(level, center);

            // The tip gets no side leaves, and steps 2 and 3 get a second pair, which widens the
            // frond near its base.
            if (step < length) {
                placeLeaf(level, center.relative(side));
                placeLeaf(level, center.relative(side.getOpposite()));
            }

            if (step >= 2 && step <= 3 && step < length) {
                placeLeaf(level, center.relative(side, 2));
                placeLeaf(level, center.relative(side.getOpposite(), 2));
            }
        }
    }

    private static void placeDiagonalFrond(WorldGenLevel level, BlockPos crown, Direction forward, Direction side, int length, RandomSource random) {
        int lift = random.nextInt(2);
        int droop = random.nextInt(Math.min(2, length - lift - 2) + 1);

        for (int step = 1; step <= length; step++) {
            // Each step moves one block forward and one sideways, so the frond runs diagonally.
            BlockPos center = crown.relative(forward, step)
                    .relative(side, step)
                    .offset(0, frondHeightOffset(step, length, lift, droop), 0);
            placeLeaf(level, center);

            if (step < length) {
                // Filling the forward and side neighbours links consecutive diagonal leaves edge
                // to edge.
                placeLeaf(level, center.relative(forward));
                placeLeaf(level, center.relative(side));
            }
        }
    }

    // Spreads the frond's total drop evenly over its length, rounding up.
    private static int frondHeightOffset(int step, int length, int lift, int droop) {
        // Example: length 5, lift 1 and droop 1 give totalDrop 3 and offsets 2, 1, 0, -1, -1. The
        // frond starts lift + 1 above the crown and ends droop below it. The + length - 2 term
        // makes the integer division round up.
        int totalDrop = lift + 1 + droop;
        int completedSteps = step - 1;
        int drops = (completedSteps * totalDrop + length - 2) / (length - 1);
        return lift + 1 - drops;
    }

    private static void placeLeaf(WorldGenLevel level, BlockPos pos) {
        BlockState existing = level.getBlockState(pos);
        if (!canReplaceTreePart(existing)) {
            return;
        }

        // PERSISTENT keeps these leaves from decaying, however far they are from a log.
        level.setBlock(pos, ModBlocks.PALM_LEAVES.get().defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), Block.UPDATE_CLIENTS);
    }

    private static boolean canReplaceTreePart(BlockState state) {
        // Leaves count as replaceable, so overlapping fronds and the crown can overwrite one
        // another.
        return state.isAir() || state.is(BlockTags.LEAVES) || state.canBeReplaced();
    }
}
