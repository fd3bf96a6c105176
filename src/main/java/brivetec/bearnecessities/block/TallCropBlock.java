/*
 * A crop whose lower block holds the age and which, from a threshold age on, carries an upper
 * block mirroring that age. Random ticks, bonemeal and growOneStage all go through growToAge,
 * which clamps the target age. growToAge holds the crop below the threshold when the space above
 * is taken, then writes or removes the upper block to match. Scheduled and random ticks call
 * ensureUpperBlock to restore a missing or out-of-step upper block. updateShape drops the crop
 * back below the threshold when its upper neighbor is lost.
 */
package brivetec.bearnecessities.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.CommonHooks;

/**
 * A crop that grows an upper half from {@code tallAge} on, in the way of {@link CornCropBlock}:
 * the upper half follows the lower half's age, and without room above the crop stops one stage short.
 */
abstract class TallCropBlock extends ModCropBlock {
    /**
     * Resolved through get() on each use rather than at construction.
     */
    private final Supplier<? extends Block> upperBlock;
    /**
     * First age at which the upper block exists; tallAge - 1 is the tallest stage without it.
     */
    private final int tallAge;

    protected TallCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seedSupplier,
                            int visualStageCount, Supplier<? extends Block> upperBlock, int tallAge) {
        super(properties, seedSupplier, visualStageCount);
        this.upperBlock = upperBlock;
        this.tallAge = tallAge;
    }

    /** The age from which the crop has its upper half. */
    public int getUpperAge() {
        return tallAge;
    }

    protected Block getUpperBlock() {
        return upperBlock.get();
    }

    protected BlockState getUpperState(int age) {
        Block upper = getUpperBlock();
        // A crop upper block takes the same age as the lower half, e.g. lower age 5 gives upper
        // age 5; any other block gets only its default state.
        return upper instanceof CropBlock crop ? crop.getStateForAge(age) : upper.defaultBlockState();
    }

    /** Whether the crop may grow at this position on its own. */
    protected boolean canGrowHere(LevelReader level, BlockPos pos) {
        // Only random-tick growth asks this; bonemeal and growOneStage ignore light.
        return hasSufficientLight(level, pos);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // A state already at a tall age asks for a scheduled tick one game tick later so tick can
        // add the upper block; only the server schedules it.
        if (!level.isClientSide && getAge(state) >= tallAge) {
            level.scheduleTick(pos, this, 1);
        }
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.tick(state, level, pos, random);
        // The parent tick may change the block, so the state is read again and the upper block is
        // only ensured while this crop still stands.
        var currentState = level.getBlockState(pos);
        if (currentState.is(this)) {
            ensureUpperBlock(level, pos, currentState);
        }
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (isDebugCropFrozen(level, pos)) {
            return;
        }
        var age = getAge(state);
        if (age >= tallAge) {
            // Repair comes before the growth roll, so a fully grown crop still gets its upper
            // block back.
            ensureUpperBlock(level, pos, state);
        }
        if (age < getMaxAge() && canGrowHere(level, pos)) {
            var growthSpeed = getGrowthSpeed(state, level, pos);
            // The vanilla crop odds: with growthSpeed 5 the bound is (int)(25 / 5) + 1 = 6, a
            // 1-in-6 chance; with growthSpeed 1 it is 1 in 26.
            var vanillaGrowthRoll = random.nextInt((int) (25.0F / growthSpeed) + 1) == 0;
            // The NeoForge hook may force or veto the roll. The post event fires only when
            // growToAge actually changed the age.
            if (CommonHooks.canCropGrow(level, pos, state, vanillaGrowthRoll) && growToAge(level, pos, age + 1)) {
                CommonHooks.fireCropGrowPost(level, pos, state);
            }
        }
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        if (!super.isValidBonemealTarget(level, pos, state)) {
            return false;
        }
        // Allowed while growth stays short, or when there is room above. E.g. with tallAge 4, an
        // age-3 crop under stone is refused, since growToAge would hold it at 3.
        return getAge(state) < tallAge - 1 || canOccupyUpper(level, pos);
    }

    @Override
    public void growCrops(Level level, BlockPos pos, BlockState state) {
        if (isDebugCropFrozen(level, pos)) {
            return;
        }
        // Adds the parent's bonemeal increase and clamps to the max age; growToAge still applies
        // the height limit.
        var targetAge = Mth.clamp(getAge(state) + getBonemealAgeIncrease(level), 0, getMaxAge());
        growToAge(level, pos, targetAge);
    }

    /**
     * One-stage growth that returns true only when a block was written. Frozen spots, a full-grown
     * crop with its upper block present and a blocked tall stage all return false.
     */
    public boolean growOneStage(Level level, BlockPos pos, BlockState state) {
        if (isDebugCropFrozen(level, pos)) {
            return false;
        }
        var currentAge = getAge(state);
        if (currentAge >= getMaxAge()) {
            // A mature crop that lost its upper half grows it back.
            if (currentAge >= tallAge && level.getBlockState(pos.above()).isAir()) {
                level.setBlock(pos.above(), getUpperState(currentAge), Block.UPDATE_ALL);
                return true;
            }
            return false;
        }
        return growToAge(level, pos, currentAge + 1);
    }

    // Tall stages need the block above; without room the crop stops one stage short.
    protected boolean growToAge(Level level, BlockPos pos, int requestedAge) {
        // Reads the live state rather than the caller's, and stops if the crop is gone.
        var currentState = level.getBlockState(pos);
        if (!currentState.is(this)) {
            return false;
        }
        var currentAge = getAge(currentState);
        var targetAge = Mth.clamp(requestedAge, 0, getMaxAge());
        // E.g. tallAge 4, a request for 6 and stone above: the target becomes 3, and if the crop
        // is already 3 the call returns false.
        if (targetAge >= tallAge && !canOccupyUpper(level, pos)) {
            targetAge = tallAge - 1;
        }
        if (targetAge == currentAge) {
            return false;
        }

        var upperPos = pos.above();
        if (targetAge >= tallAge) {
            // The lower block is written with UPDATE_CLIENTS only, so it sends no neighbor
            // updates. The upper write that follows uses UPDATE_ALL and notifies the lower half
            // only once the pair is complete.
            level.setBlock(pos, currentState.setValue(AGE, targetAge), Block.UPDATE_CLIENTS);
            level.setBlock(upperPos, getUpperState(targetAge), Block.UPDATE_ALL);
            return true;
        }

        // Short stages have no upper block, so this crop's leftover upper block is removed; other
        // blocks above are left alone.
        if (level.getBlockState(upperPos).is(getUpperBlock())) {
            level.removeBlock(upperPos, false);
        }
        level.setBlock(pos, currentState.setValue(AGE, targetAge), Block.UPDATE_ALL);
        return true;
    }

    private void ensureUpperBlock(Level level, BlockPos lowerPos, BlockState lowerState) {
        var age = getAge(lowerState);
        if (age < tallAge) {
            return;
        }
        var upperPos = lowerPos.above();
        var upperState = level.getBlockState(upperPos);
        var expected = getUpperState(age);
        // Fills air, or corrects this crop's upper block when its state differs from the
        // age-matched one; any other block above is untouched.
        if (upperState.isAir() || (upperState.is(getUpperBlock()) && upperState != expected)) {
            level.setBlock(upperPos, expected, Block.UPDATE_ALL);
        }
    }

    private boolean canOccupyUpper(LevelReader level, BlockPos lowerPos) {
        var above = level.getBlockState(lowerPos.above());
        // Air or this crop's own upper block counts as room; any other block, even a replaceable
        // plant, blocks the tall stages.
        return above.isAir() || above.is(getUpperBlock());
    }

    /** Whether {@code lowerState} is a crop of this kind old enough to carry the upper half. */
    public boolean supportsUpper(BlockState lowerState) {
        return lowerState.is(this) && getAge(lowerState) >= tallAge;
    }

    @Override
    public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, LevelAccessor level,
                                  BlockPos currentPos, BlockPos facingPos) {
        // If the parent result is no longer this crop, e.g. air after losing its footing, it is
        // returned unchanged.
        var updated = super.updateShape(state, facing, facingState, level, currentPos, facingPos);
        if (!updated.is(this)) {
            return updated;
        }
        // Losing the upper half (broken or replaced) sets the crop back to its last short stage.
        if (facing == Direction.UP && getAge(updated) >= tallAge && !facingState.is(getUpperBlock())) {
            // E.g. tallAge 4 and age 7 drop to 3; random ticks can later grow it tall again once
            // the space above is free.
            return updated.setValue(AGE, tallAge - 1);
        }
        return updated;
    }
}
