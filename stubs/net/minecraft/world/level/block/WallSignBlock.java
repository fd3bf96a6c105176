// Stand-in for net.minecraft.world.level.block.WallSignBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;

/**
 * Has no canSurvive override, so unlike Minecraft a wall sign here never needs a block behind it
 * to stay in place.
 */
public class WallSignBlock extends SignBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public WallSignBlock(WoodType type, BlockBehaviour.Properties properties) {
        super(type, properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(WATERLOGGED, false));
    }

    @Override
    public MapCodec<WallSignBlock> codec() {
        return MapCodec.unit(() -> new WallSignBlock(type(), BlockBehaviour.Properties.of()));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Takes only the clicked face and checks no support. Minecraft instead tries the player's
        // nearest looking directions and keeps the first wall the sign can survive on.
        Direction face = context.getClickedFace();
        if (!face.getAxis().isHorizontal()) {
            return null;
        }
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        return defaultBlockState().setValue(FACING, face).setValue(WATERLOGGED, water);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, WATERLOGGED);
    }
}
