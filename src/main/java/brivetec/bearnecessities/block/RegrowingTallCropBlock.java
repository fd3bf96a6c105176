package brivetec.bearnecessities.block;

import brivetec.bearnecessities.sound.ModSounds;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A tall crop on special soil that grows without light. Picking the fruit of a mature crop leaves the
 * plant standing at its harvest age, from where it grows the fruit again.
 */
public class RegrowingTallCropBlock extends TallCropBlock {
    /**
     * With the defaults, the upper half appears at age 7 and picking sets the plant back to 5.
     */
    private static final int DEFAULT_HARVEST_AGE = 5;

    private final Predicate<BlockState> soil;
    private final int harvestAge;

    /** A crop that only grows tall when mature. */
    public RegrowingTallCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seedSupplier,
                                  Supplier<? extends Block> upperBlock, int visualStageCount, Predicate<BlockState> soil) {
        this(properties, seedSupplier, upperBlock, visualStageCount, soil, 7, DEFAULT_HARVEST_AGE);
    }

    /**
     * @param upperAge   the age from which the crop has its upper half
     * @param harvestAge the age the crop goes back to when its fruit is picked
     */
    public RegrowingTallCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seedSupplier,
                                  Supplier<? extends Block> upperBlock, int visualStageCount, Predicate<BlockState> soil,
                                  int upperAge, int harvestAge) {
        super(properties, seedSupplier, visualStageCount, upperBlock, upperAge);
        this.soil = soil;
        this.harvestAge = harvestAge;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Placement and survival both test the same soil, so a crop is never placed where it would
        // at once fail to survive.
        return soil.test(state);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return soil.test(level.getBlockState(pos.below()));
    }

    @Override
    protected boolean canGrowHere(LevelReader level, BlockPos pos) {
        // True for every position, so this crop never fails the growth check the base crop makes
        // here.
        return true;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!isMaxAge(state)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            harvest(level, pos, state);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    /** Picks the fruit of a mature crop and sets the plant back to its harvest age. */
    public boolean harvest(Level level, BlockPos pos, BlockState state) {
        // Checked again because the upper half calls this with the state it read from below.
        if (!state.is(this) || !isMaxAge(state)) {
            return false;
        }
        // Drops one or two of getBaseSeedId's item at the plant.
        popResource(level, pos, new ItemStack(getBaseSeedId(), 1 + level.random.nextInt(2)));
        growToAge(level, pos, harvestAge);
        // Pitch varies from 0.9 to 1.1, so repeated picking doesn't sound the same.
        level.playSound(null, pos, ModSounds.FRUIT_HARVEST.get(), SoundSource.BLOCKS, 0.8F, 0.9F + level.random.nextFloat() * 0.2F);
        return true;
    }
}
