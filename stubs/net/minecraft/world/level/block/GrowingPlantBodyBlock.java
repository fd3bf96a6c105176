// Stand-in for net.minecraft.world.level.block.GrowingPlantBodyBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantBodyBlock extends GrowingPlantBlock implements BonemealableBlock {
    protected GrowingPlantBodyBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape,
            boolean scheduleFluidTicks) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
    }

    @Override
    protected abstract MapCodec<? extends GrowingPlantBodyBlock> codec();

    @Override
    protected Block getBodyBlock() {
        return this;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        if (direction == growthDirection.getOpposite() && !state.canSurvive(level, pos)) {
            level.scheduleTick(pos, this, 1);
        }
        GrowingPlantHeadBlock head = getHeadBlock();
        if (direction == growthDirection && !neighborState.is(this) && !neighborState.is(head)) {
            // Gives the head's default state, whereas the game uses the head's placement state,
            // which sets a random age.
            return head.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return new ItemStack(getHeadBlock());
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        BlockPos headPos = headPos(level, pos);
        BlockState head = level.getBlockState(headPos);
        return head.is(getHeadBlock()) && getHeadBlock().isValidBonemealTarget(level, headPos, head);
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos headPos = headPos(level, pos);
        BlockState head = level.getBlockState(headPos);
        if (head.is(getHeadBlock())) {
            getHeadBlock().performBonemeal(level, random, headPos, head);
        }
    }

    /** The first block past the run of body blocks that starts at {@code pos}, in the growth direction. */
    private BlockPos headPos(BlockGetter level, BlockPos pos) {
        BlockPos headPos = pos;
        while (level.getBlockState(headPos).is(this)) {
            headPos = headPos.relative(growthDirection);
        }
        return headPos;
    }
}
