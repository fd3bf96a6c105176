/*
 * Each tick the tap looks at the block behind it, opposite its facing, and fills things from it.
 * Water is checked first and, on each completed cycle, fills an attached empty jar and raises a
 * cauldron below by one level. Any other source fills an attached empty jar only when
 * TapFillingRules has a rule for it; that rule supplies the fill time, the jar contents and the
 * source's state after filling. Both paths share one fillProgress counter, which advanceProgress
 * counts up and restarts and which is reset whenever neither path applies.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.TapBlock;
import brivetec.bearnecessities.block.TapFillType;
import brivetec.bearnecessities.block.TapFillingRule;
import brivetec.bearnecessities.block.TapFillingRules;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;

/**
 * Tracks fill progress for a tap.
 *
 * Water behind the tap fills an attached empty jar and tops up a cauldron directly below.
 * Other sources fill an attached empty jar according to {@link TapFillingRules}.
 */
public class TapBlockEntity extends BlockEntity {

    private static final String PROGRESS_TAG = "fill_progress";

    private int fillProgress;

    public TapBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.TAP_BE.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, TapBlockEntity blockEntity) {
        Direction facing = state.getValue(HorizontalDirectionalBlock.FACING);
        // The source is the block on the side opposite the facing, so the tap faces away from what
        // it drains.
        BlockPos sourcePos = pos.relative(facing.getOpposite());
        BlockState source = level.getBlockState(sourcePos);

        // Water wins over any filling rule and keeps counting even when there is no jar and no
        // cauldron to fill.
        if (source.getFluidState().is(Fluids.WATER)) {
            blockEntity.tickWater(level, pos, state);
            return;
        }
        // A missing jar, or a jar that is already filled, skips the rule lookup and resets the
        // progress below.
        if (state.getValue(TapBlock.HAS_JAR) && state.getValue(TapBlock.FILL) == TapFillType.EMPTY) {
            Optional<TapFillingRule> rule = TapFillingRules.find(source);
            if (rule.isPresent()) {
                if (blockEntity.advanceProgress(rule.get().fillTime())) {
                    BlockState updatedSource = rule.get().afterFill().apply(source);
                    // The source block is only rewritten when afterFill actually changed its
                    // state, so an unchanged source gets no block update.
                    if (!updatedSource.equals(source)) {
                        level.setBlock(sourcePos, updatedSource, Block.UPDATE_ALL);
                    }
                    TapBlock.setJar(level, pos, state, rule.get().fill());
                }
                // Returning here keeps progress counting across ticks while a rule matches.
                return;
            }
        }
        // Progress does not carry over once the source, the jar or the rule goes away; the next
        // fill starts from zero.
        blockEntity.resetProgress();
    }

    private void tickWater(Level level, BlockPos pos, BlockState state) {
        // Water fills once every 200 ticks.
        if (!advanceProgress(TapFillingRules.WATER_FILL_TIME)) {
            return;
        }

        // Fill an attached empty jar, then top up a cauldron below.
        if (state.getValue(TapBlock.HAS_JAR) && state.getValue(TapBlock.FILL) == TapFillType.EMPTY) {
            TapBlock.setJar(level, pos, state, TapFillType.WATER);
        }

        BlockPos below = pos.below();
        BlockState cauldron = level.getBlockState(below);
        // An empty cauldron turns into a water cauldron at level 1.
        if (cauldron.is(Blocks.CAULDRON)) {
            level.setBlock(below, Blocks.WATER_CAULDRON.defaultBlockState()
                    .setValue(LayeredCauldronBlock.LEVEL, 1), Block.UPDATE_ALL);
        } else if (cauldron.is(Blocks.WATER_CAULDRON)) {
            int amount = cauldron.getValue(LayeredCauldronBlock.LEVEL);
            // Level 3 is the cap, so a full cauldron is left as it is.
            if (amount < 3) {
                level.setBlock(below, cauldron.setValue(LayeredCauldronBlock.LEVEL, amount + 1), Block.UPDATE_ALL);
            }
        }
    }

    /**
     * Resetting when the counter is already 0 returns early, so an idle tap does not mark itself
     * dirty every tick.
     */
    public void resetProgress() {
        if (fillProgress == 0) {
            return;
        }
        fillProgress = 0;
        setChanged();
    }

    /**
     * With fillTime 200, calls 1 to 199 return false and mark dirty at 20, 40 and so on up to 180;
     * call 200 resets to 0, marks dirty and returns true. A fillTime of 1 or less returns true on
     * every call.
     */
    private boolean advanceProgress(int fillTime) {
        fillProgress++;
        if (fillProgress < fillTime) {
            // Mark dirty roughly once a second without doing so every tick.
            if (fillProgress % 20 == 0) {
                setChanged();
            }
            return false;
        }
        fillProgress = 0;
        setChanged();
        return true;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt(PROGRESS_TAG, fillProgress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing tag reads as 0, so progress starts fresh.
        fillProgress = tag.getInt(PROGRESS_TAG);
    }
}
