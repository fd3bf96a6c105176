/*
 * A three-block plant whose parts are numbered upward from the ground. Placement checks the build
 * height and the two spots above the clicked one, then returns the bottom state. setPlacedBy then
 * writes parts 1 and 2 above it, lowest first, so each new part already rests on the one below.
 * Every upper part survives only on the part numbered one less directly beneath it. updateShape
 * clears any part whose neighbor above or below no longer fits, so removing one part brings down
 * the rest in a chain.
 */
package brivetec.bearnecessities.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.jetbrains.annotations.Nullable;

/** Decorative corn stalk three blocks tall; {@link #PART} 0 is the bottom block. */
public class TallCornBlock extends BushBlock {
    public static final MapCodec<TallCornBlock> CODEC = simpleCodec(TallCornBlock::new);
    public static final IntegerProperty PART = IntegerProperty.create("part", 0, 2);
    /**
     * Highest part value, which is also how many blocks above the clicked spot must be free.
     */
    private static final int TOP_PART = 2;

    public TallCornBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(PART, 0));
    }

    @Override
    protected MapCodec<? extends BushBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PART);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();
        // The top part sits at Y + 2, and a top at or above the max build height returns null,
        // which cancels placement. E.g. with a max of 320, a click at Y 318 puts the top at 320,
        // outside the world.
        if (pos.getY() + TOP_PART >= level.getMaxBuildHeight()) {
            return null;
        }
        for (int part = 1; part <= TOP_PART; part++) {
            // canBeReplaced with the placing context accepts air and replaceable plants; anything
            // else in either spot blocks the whole stalk.
            if (!level.getBlockState(pos.above(part)).canBeReplaced(context)) {
                return null;
            }
        }
        // Part 0 for the clicked spot; the upper parts are written afterwards in setPlacedBy.
        return defaultBlockState();
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        for (int part = 1; part <= TOP_PART; part++) {
            // Part 1 is written before part 2, so part 2's support check finds part 1 already
            // below it. UPDATE_ALL sends neighbor and client updates.
            level.setBlock(pos.above(part), state.setValue(PART, part), Block.UPDATE_ALL);
        }
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Part 0 uses the bush soil rule. Part 1 needs part 0 directly below and part 2 needs part
        // 1, so a stalk with a gap cannot stand.
        int part = state.getValue(PART);
        if (part == 0) {
            return super.canSurvive(state, level, pos);
        }
        BlockState below = level.getBlockState(pos.below());
        return below.is(this) && below.getValue(PART) == part - 1;
    }

    // The three parts stand and fall together.
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        int part = state.getValue(PART);
        // Only parts 0 and 1 look upward, and each needs part + 1 right above. E.g. part 1 with
        // air above becomes air, while part 2 has nothing to check.
        if (direction == Direction.UP && part < TOP_PART
                && !(neighborState.is(this) && neighborState.getValue(PART) == part + 1)) {
            return Blocks.AIR.defaultBlockState();
        }
        // Downward changes go through canSurvive, so a part falls as soon as the part under it
        // does.
        if (direction == Direction.DOWN && !canSurvive(state, level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }
}
