// Stand-in for net.minecraft.world.level.block.StandingSignBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;

public class StandingSignBlock extends SignBlock {
    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;

    public StandingSignBlock(WoodType type, BlockBehaviour.Properties properties) {
        super(type, properties);
        registerDefaultState(stateDefinition.any().setValue(ROTATION, 0).setValue(WATERLOGGED, false));
    }

    @Override
    public MapCodec<StandingSignBlock> codec() {
        // This stub's codec builds a sign with empty Properties, while Minecraft's codec encodes
        // the wood type and the block properties.
        return MapCodec.unit(() -> new StandingSignBlock(type(), BlockBehaviour.Properties.of()));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        int rotation = Math.floorMod(Math.round((180.0F + context.getRotation()) * 16.0F / 360.0F), 16);
        return defaultBlockState().setValue(ROTATION, rotation).setValue(WATERLOGGED, water);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ROTATION, WATERLOGGED);
    }
}
