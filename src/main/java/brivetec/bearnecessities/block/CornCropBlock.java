/*
 * Grows corn as a two-block crop: the lower block holds the age, and from TALL_AGE on, a
 * CORN_CROP_UPPER block with the same age belongs directly above. Random ticks, bone meal and
 * growOneStage all funnel through growToAge, which caps the age at TALL_AGE - 1 whenever the space
 * above is neither air nor the upper block. ensureUpperBlock restores a missing or out-of-step
 * upper block on scheduled and random ticks. updateShape drops the crop back below tall when
 * another block takes that space.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.CommonHooks;

public class CornCropBlock extends ModCropBlock {
	/**
	 * This is the first age that needs the upper block.
	 */
	public static final int TALL_AGE = 5;

	public CornCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seedSupplier, int visualStageCount) {
		super(properties, seedSupplier, visualStageCount);
	}

	@Override
	public boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
		// Holding corn kernels never lets a placement replace this crop.
		return !context.getItemInHand().is(ModItems.CORN_KERNEL.get()) && super.canBeReplaced(state, context);
	}

	@Override
	public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		super.onPlace(state, level, pos, oldState, movedByPiston);
		// A crop placed already tall gets a tick one game tick later, and that tick creates the
		// upper block.
		if (!level.isClientSide && getAge(state) >= TALL_AGE) {
			level.scheduleTick(pos, this, 1);
		}
	}

	@Override
	public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		super.tick(state, level, pos, random);
		// The state is read again because super.tick may have changed or removed the block.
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
		// The upper block is repaired on each random tick, even at max age.
		if (age >= TALL_AGE) {
			ensureUpperBlock(level, pos, state);
		}
		if (age < getMaxAge() && hasSufficientLight(level, pos)) {
			var growthSpeed = getGrowthSpeed(state, level, pos);
			// These are the same odds as vanilla crops: with a growth speed of 5, nextInt(6) gives
			// a 1 in 6 chance. NeoForge's canCropGrow hook may override the roll.
			var vanillaGrowthRoll = random.nextInt((int) (25.0F / growthSpeed) + 1) == 0;
			if (CommonHooks.canCropGrow(level, pos, state, vanillaGrowthRoll) && growToAge(level, pos, age + 1)) {
				// The post-growth hook fires only when growToAge actually changed the age.
				CommonHooks.fireCropGrowPost(level, pos, state);
			}
			return;
		}
	}

	@Override
	public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
		if (!super.isValidBonemealTarget(level, pos, state)) {
			return false;
		}
		// Below TALL_AGE - 1, bone meal can always advance the crop. From there on it needs free
		// space above, so an age-4 crop under a solid block is not a target.
		return getAge(state) < TALL_AGE - 1 || canOccupyUpper(level, pos);
	}

	@Override
	public void growCrops(Level level, BlockPos pos, BlockState state) {
		if (isDebugCropFrozen(level, pos)) {
			return;
		}
		var targetAge = Mth.clamp(getAge(state) + getBonemealAgeIncrease(level), 0, getMaxAge());
		growToAge(level, pos, targetAge);
	}

	public boolean growOneStage(Level level, BlockPos pos, BlockState state) {
		if (isDebugCropFrozen(level, pos)) {
			return false;
		}
		var currentAge = getAge(state);
		if (currentAge >= getMaxAge()) {
			return false;
		}
		return growToAge(level, pos, currentAge + 1);
	}

	// Tall stages need the block above; without room the crop stops one stage short.
	private boolean growToAge(Level level, BlockPos pos, int requestedAge) {
		var currentState = level.getBlockState(pos);
		if (!currentState.is(this)) {
			return false;
		}
		var currentAge = getAge(currentState);
		var targetAge = Mth.clamp(requestedAge, 0, getMaxAge());
		// For example, bone meal asking for age 6 from age 3 under a solid block ends at 4. If the
		// crop is already at 4, the call reports no growth.
		if (targetAge >= TALL_AGE && !canOccupyUpper(level, pos)) {
			targetAge = TALL_AGE - 1;
		}
		if (targetAge == currentAge) {
			return false;
		}

		var upperPos = pos.above();
		var upperState = level.getBlockState(upperPos);

		if (targetAge >= TALL_AGE) {
			// The lower block is written first, carrying the tall age, and the upper block follows
			// with full updates.
			level.setBlock(pos, getStateForAge(targetAge), Block.UPDATE_CLIENTS);
			level.setBlock(upperPos, ModBlocks.CORN_CROP_UPPER.get().getStateForAge(targetAge), Block.UPDATE_ALL);
			return true;
		}

		// Shrinking below TALL_AGE removes the upper block without dropping items, then resets the
		// lower block.
		if (upperState.is(ModBlocks.CORN_CROP_UPPER.get())) {
			level.removeBlock(upperPos, false);
		}
		level.setBlock(pos, getStateForAge(targetAge), Block.UPDATE_ALL);
		return true;
	}

	private void ensureUpperBlock(Level level, BlockPos lowerPos, BlockState lowerState) {
		var age = getAge(lowerState);
		if (age < TALL_AGE) {
			return;
		}
		var upperPos = lowerPos.above();
		var upperState = level.getBlockState(upperPos);
		// Only air or an upper block of the wrong age is rewritten; any other block above is left
		// alone.
		if (upperState.isAir()) {
			level.setBlock(upperPos, ModBlocks.CORN_CROP_UPPER.get().getStateForAge(age), Block.UPDATE_ALL);
		} else if (upperState.is(ModBlocks.CORN_CROP_UPPER.get()) && upperState.getValue(AGE) != age) {
			level.setBlock(upperPos, ModBlocks.CORN_CROP_UPPER.get().getStateForAge(age), Block.UPDATE_ALL);
		}
	}

	private static boolean canOccupyUpper(LevelReader level, BlockPos lowerPos) {
		var above = level.getBlockState(lowerPos.above());
		return above.isAir() || above.is(ModBlocks.CORN_CROP_UPPER.get());
	}

	public static BlockPos getLowerPos(LevelReader level, BlockPos pos) {
		// Maps an upper-block position to the lower block below it and returns any other position
		// unchanged.
		return level.getBlockState(pos).is(ModBlocks.CORN_CROP_UPPER.get()) ? pos.below() : pos;
	}

	@Override
	public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, LevelAccessor level,
	                              BlockPos currentPos, BlockPos facingPos) {
		var updated = super.updateShape(state, facing, facingState, level, currentPos, facingPos);
		if (!updated.is(this)) {
			return updated;
		}
		// A block other than air or the upper block taking the space above reverts a tall crop to
		// TALL_AGE - 1. Plain air keeps the crop tall, so ensureUpperBlock can regrow the upper
		// block on a later random tick.
		if (facing == Direction.UP && getAge(updated) >= TALL_AGE && !facingState.is(ModBlocks.CORN_CROP_UPPER.get()) && !facingState.isAir()) {
			return getStateForAge(TALL_AGE - 1);
		}
		return updated;
	}
}
