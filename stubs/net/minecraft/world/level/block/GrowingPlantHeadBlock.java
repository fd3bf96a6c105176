// Stand-in for net.minecraft.world.level.block.GrowingPlantHeadBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike the game's class, this stub has no overrides for light blocking, support shape or
 * particle effects, so those come from Block.
 */
public abstract class GrowingPlantHeadBlock extends GrowingPlantBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_25;
    public static final int MAX_AGE = 25;
    private final double growPerTickProbability;

    protected GrowingPlantHeadBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape,
            boolean scheduleFluidTicks, double growPerTickProbability) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
        this.growPerTickProbability = growPerTickProbability;
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected abstract MapCodec<? extends GrowingPlantHeadBlock> codec();

    protected abstract int getBlocksToGrowWhenBonemealed(RandomSource random);

    protected abstract boolean canGrowInto(BlockState state);

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        return this;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(AGE, context.getLevel().random.nextInt(MAX_AGE));
    }

    public boolean isMaxAge(BlockState state) {
        return state.getValue(AGE) == MAX_AGE;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return state.getValue(AGE) < MAX_AGE;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos growPos = pos.relative(growthDirection);
        if (state.getValue(AGE) < MAX_AGE && random.nextDouble() < growPerTickProbability
                && canGrowInto(level.getBlockState(growPos))) {
            level.setBlockAndUpdate(growPos, state.cycle(AGE));
        }
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        if (direction == growthDirection.getOpposite() && !state.canSurvive(level, pos)) {
            level.scheduleTick(pos, this, 1);
        }
        // In the game's class this branch also schedules a water tick when the block was built
        // with scheduleFluidTicks set; this stub schedules none here.
        if (direction != growthDirection || !neighborState.is(this) && !neighborState.is(getBodyBlock())) {
            return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
        }
        // The game's class passes this body state through an overridable hook that lets a subclass
        // copy properties over from the head; this stub returns the plain default state.
        return getBodyBlock().defaultBlockState();
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return canGrowInto(level.getBlockState(pos.relative(growthDirection)));
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos growPos = pos.relative(growthDirection);
        int age = Math.min(state.getValue(AGE) + 1, MAX_AGE);
        int toGrow = getBlocksToGrowWhenBonemealed(random);
        for (int i = 0; i < toGrow && canGrowInto(level.getBlockState(growPos)); i++) {
            level.setBlockAndUpdate(growPos, state.setValue(AGE, age));
            growPos = growPos.relative(growthDirection);
            age = Math.min(age + 1, MAX_AGE);
        }
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }
}
