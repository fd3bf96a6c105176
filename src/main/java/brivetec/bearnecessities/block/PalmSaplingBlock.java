/*
 * Palm sapling that grows in two steps. The first advance, from a random tick or bone meal, only
 * moves STAGE from 0 to 1. The next advance clears the spot and asks PalmTreeFeature to place a
 * palm there, putting the sapling back if placement fails. Both random ticks and bone meal go
 * through advanceTree, and mayPlaceOn limits the soil to the sand and dirt tags.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.worldgen.PalmTreeFeature;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Palm sapling: planted on sand or dirt, it grows into a palm tree like a vanilla sapling grows. */
public class PalmSaplingBlock extends BushBlock implements BonemealableBlock {
    public static final MapCodec<PalmSaplingBlock> CODEC = simpleCodec(PalmSaplingBlock::new);
    public static final IntegerProperty STAGE = BlockStateProperties.STAGE;
    /**
     * The outline is measured in 1/16-block units: it is 12 wide in x and z, centred, and 12 tall.
     */
    private static final VoxelShape SHAPE = box(2.0D, 0.0D, 2.0D, 14.0D, 12.0D, 14.0D);

    public PalmSaplingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(STAGE, 0));
    }

    @Override
    protected MapCodec<? extends BushBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // BushBlock checks this for survival too, so the sapling only stays on blocks in the sand
        // or dirt tags.
        return state.is(BlockTags.SAND) || state.is(BlockTags.DIRT);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A tick needs light level 9 or more in the block above, then passes a 1-in-7 roll. From
        // stage 0, a tree therefore takes two such successes.
        if (level.getMaxLocalRawBrightness(pos.above()) >= 9 && random.nextInt(7) == 0) {
            advanceTree(level, pos, state, random);
        }
    }

    public void advanceTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.getValue(STAGE) == 0) {
            // UPDATE_INVISIBLE sends neither a neighbour update nor a client update for the stage
            // change.
            level.setBlock(pos, state.cycle(STAGE), Block.UPDATE_INVISIBLE);
            return;
        }
        // The tree grows from where the sapling stood; it stays a sapling when there is no room.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE);
        if (!PalmTreeFeature.placePlantedPalm(level, pos, random)) {
            // Restoring the original state puts back the stage-1 sapling, so the next advance
            // tries the tree again.
            level.setBlock(pos, state, Block.UPDATE_INVISIBLE);
        }
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Bone meal is accepted at either stage, even when there is no room for a tree.
        return true;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Each application has a 45% chance, rolled with the level's random rather than the one
        // passed in. Two successes turn a fresh sapling into a tree.
        return level.random.nextFloat() < 0.45F;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        advanceTree(level, pos, state, random);
    }
}
