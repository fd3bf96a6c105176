// Stand-in for net.minecraft.world.level.block.LayeredCauldronBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LayeredCauldronBlock extends Block {
    public static final MapCodec<LayeredCauldronBlock> CODEC = simpleCodec(LayeredCauldronBlock::new);
    private static final int MIN_FILL_LEVEL = 1;
    private static final int MAX_FILL_LEVEL = 3;
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_CAULDRON;

    /**
     * Unlike the game's class, which also takes a precipitation type and an interaction map, this
     * stub builds a cauldron from block properties alone.
     */
    public LayeredCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LEVEL, MIN_FILL_LEVEL));
    }

    @Override
    public MapCodec<LayeredCauldronBlock> codec() {
        return CODEC;
    }

    public boolean isFull(BlockState state) {
        return state.getValue(LEVEL) == MAX_FILL_LEVEL;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }
}
