/*
 * A block that faces horizontally, turns toward the player placing it, keeps mobs from pathing
 * through it, and opens a WoodcutterMenu when used. useWithoutItem asks the block state for its
 * menu provider, which routes to getMenuProvider here. ContainerLevelAccess binds each new menu to
 * this level and position. The block has no block entity, so nothing is stored between uses.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.menu.WoodcutterMenu;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/** The woodcutter: a stonecutter for wood, opening the woodcutter menu. */
public class WoodcutterBlock extends HorizontalDirectionalBlock {
    /**
     * Rebuilds the block from its properties alone.
     */
    public static final MapCodec<WoodcutterBlock> CODEC = simpleCodec(WoodcutterBlock::new);
    /**
     * Uses the block's translation key, so the menu header shows the block's name.
     */
    private static final Component TITLE = Component.translatable("block.bearnecessities.woodcutter");
    /**
     * Full 16 by 16 footprint, 9 of 16 tall.
     */
    private static final VoxelShape SHAPE = box(0.0D, 0.0D, 0.0D, 16.0D, 9.0D, 16.0D);

    public WoodcutterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is only the starting value; getStateForPlacement overwrites it.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be added here; setValue on a state without that property throws.
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the player's horizontal look, so the front faces the player: a player
        // looking east places it facing west.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState state) {
        // Light is blocked by the partial shape rather than a full cube, so light passes over the
        // low top.
        return true;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // False for every path type, so mobs never plan a route through it.
        return false;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide()) {
            // Opened only on the server, which then sends the menu to the client.
            player.openMenu(state.getMenuProvider(level, pos));
        }
        // SUCCESS on the client, CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Nullable
    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // Each open builds a fresh menu; the lambda captures this level and position.
        return new SimpleMenuProvider((containerId, inventory, player) ->
                new WoodcutterMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)), TITLE);
    }
}
