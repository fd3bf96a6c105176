/*
 * Upper half of a regrowing tall crop that stands on a RegrowingTallCropBlock and passes picks
 * down to it. It survives only while the lower half supports an upper block and is at least
 * getMinimumAge old. A click on a mature plant calls the lower block's harvest at the position
 * below, which drops the fruit and sets the plant back to its harvest age.
 */
package brivetec.bearnecessities.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Upper half of a {@link RegrowingTallCropBlock}; it follows the lower half's age and carries the fruit. */
public class RegrowingTallCropUpperBlock extends TallCropUpperBlock {
    private final Supplier<? extends RegrowingTallCropBlock> lowerBlock;
    /**
     * The item returned by getBaseSeedId, so this half yields the fruit.
     */
    private final Supplier<? extends ItemLike> fruit;
    /**
     * Negative means no limit of its own; see getMinimumAge.
     */
    private final int minimumAge;

    public RegrowingTallCropUpperBlock(BlockBehaviour.Properties properties, Supplier<? extends RegrowingTallCropBlock> lowerBlock,
                                       Supplier<? extends ItemLike> fruit) {
        this(properties, lowerBlock, fruit, -1);
    }

    /** @param minimumAge the youngest age the upper half shows; -1 follows the lower block's upper age */
    public RegrowingTallCropUpperBlock(BlockBehaviour.Properties properties, Supplier<? extends RegrowingTallCropBlock> lowerBlock,
                                       Supplier<? extends ItemLike> fruit, int minimumAge) {
        super(properties);
        this.lowerBlock = lowerBlock;
        this.fruit = fruit;
        this.minimumAge = minimumAge;
    }

    public int getMinimumAge() {
        // For example, minimumAge 3 gives 3, while -1 asks the lower block for its upper age on
        // each call.
        return minimumAge < 0 ? lowerBlock.get().getUpperAge() : minimumAge;
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return fruit.get();
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // supportsUpper is checked first, so AGE is only read once the lower block has been
        // accepted.
        return lowerBlock.get().supportsUpper(below) && below.getValue(AGE) >= getMinimumAge();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        BlockState below = level.getBlockState(pos.below());
        RegrowingTallCropBlock lower = lowerBlock.get();
        // Clicks on an unripe plant, or above anything other than the matching lower block, fall
        // through.
        if (!below.is(lower) || !lower.isMaxAge(below)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // Harvest runs on the lower half, which rechecks its state before changing anything.
            lower.harvest(level, pos.below(), below);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
