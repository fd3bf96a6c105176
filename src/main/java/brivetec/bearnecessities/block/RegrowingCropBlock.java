/*
 * Crop that attaches to any face of a support block chosen by a predicate, and keeps its FACING
 * through growth and harvest. Placement takes the clicked face as FACING and is refused unless the
 * block behind that face passes the support test, and canSurvive repeats the test against the same
 * neighbour. Random ticks and bone meal only change AGE on the current state. An empty-handed
 * click on a mature crop drops fruit and sets AGE back to HARVEST_AGE.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.sound.ModSounds;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.CommonHooks;

import org.jetbrains.annotations.Nullable;

/**
 * A crop that grows on any side of its support block, pointing away from it, without needing light.
 * Picking a mature crop leaves it at {@link #HARVEST_AGE}, from where it grows again.
 */
public class RegrowingCropBlock extends ModCropBlock {
    /**
     * Points away from the support block, which sits on the opposite side.
     */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final int HARVEST_AGE = 4;
    /**
     * One chance in GROWTH_CHANCE per random tick, so one in eight.
     */
    private static final int GROWTH_CHANCE = 8;

    /**
     * Tests the neighbouring block the crop is attached to; it decides both placement and
     * survival.
     */
    private final Predicate<BlockState> support;

    public RegrowingCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seedSupplier,
                              int visualStageCount, Predicate<BlockState> support) {
        super(properties, seedSupplier, visualStageCount);
        this.support = support;
        // Facing up means resting on top of the support, like an ordinary crop.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.UP));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = defaultBlockState().setValue(FACING, context.getClickedFace());
        // Returning null makes the placement fail where there is no fitting support.
        return canSurvive(state, context.getLevel(), context.getClickedPos()) ? state : null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // For example, clicking the bottom face of a block gives FACING DOWN, so the support
        // checked is the block above.
        return support.test(level.getBlockState(pos.relative(state.getValue(FACING).getOpposite())));
    }

    // Growth keeps the crop's facing, which getStateForAge would reset.
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (isDebugCropFrozen(level, pos)) {
            return;
        }
        int age = getAge(state);
        if (age < getMaxAge()) {
            boolean growthRoll = random.nextInt(GROWTH_CHANCE) == 0;
            // The platform hook can allow or deny growth whatever the roll was; no light level is
            // checked here.
            if (CommonHooks.canCropGrow(level, pos, state, growthRoll)) {
                // Grows one age at a time and only sends the change to clients, without neighbour
                // updates.
                level.setBlock(pos, state.setValue(AGE, age + 1), Block.UPDATE_CLIENTS);
                CommonHooks.fireCropGrowPost(level, pos, state);
            }
        }
    }

    @Override
    public void growCrops(Level level, BlockPos pos, BlockState state) {
        if (isDebugCropFrozen(level, pos)) {
            return;
        }
        // Clamped so bone meal never passes the maximum: with a maximum of 7, age 6 plus an
        // increase of 3 becomes 7.
        int age = Mth.clamp(getAge(state) + getBonemealAgeIncrease(level), 0, getMaxAge());
        level.setBlock(pos, state.setValue(AGE, age), Block.UPDATE_CLIENTS);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!isMaxAge(state)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // Drops one or two fruit, since nextInt(2) is 0 or 1.
            popResource(level, pos, new ItemStack(getBaseSeedId(), 1 + level.random.nextInt(2)));
            level.setBlock(pos, state.setValue(AGE, HARVEST_AGE), Block.UPDATE_CLIENTS);
            // Pitch varies between 0.9 and 1.1.
            level.playSound(null, pos, ModSounds.FRUIT_HARVEST.get(), SoundSource.BLOCKS, 0.8F, 0.9F + level.random.nextFloat() * 0.2F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
