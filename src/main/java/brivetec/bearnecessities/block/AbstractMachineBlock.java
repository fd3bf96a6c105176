/*
 * Shared base for menu-backed machine blocks that keep items in an item handler. Subclasses supply
 * three hooks: the block entity type, its ticker, and a way to reach its item handler. The base
 * uses those hooks to tick, to open the menu on the server, to drop items on removal and to
 * compute comparator output. Each placed machine faces horizontally toward the placer, and
 * rotation and mirroring turn that facing. Dropping and comparator output both walk every slot of
 * the handler the subclass returns.
 */
package brivetec.bearnecessities.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Block of the brick oven and prep station: faces the player who placed it, opens its block entity's menu on use,
 * ticks the block entity, drops its contents when removed and gives a comparator output from how full it is.
 */
public abstract class AbstractMachineBlock<E extends BlockEntity & MenuProvider> extends BaseEntityBlock {
    /**
     * Only the four horizontal directions; subclasses that add properties call the super builder
     * so that this one stays registered.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    protected AbstractMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every machine starts facing north until placement picks a direction.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    /**
     * Used to look up this block's entity at a position and to match tickers; a lookup of any
     * other type comes back empty.
     */
    protected abstract BlockEntityType<E> getBlockEntityType();

    protected abstract BlockEntityTicker<E> getBlockEntityTicker();

    /**
     * Gives the inventory that is read both when dropping on removal and when computing comparator
     * output.
     */
    protected abstract IItemHandler getItemHandler(E machine);

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Opposite of the player's horizontal look, so the front faces the placer: a player
        // looking north places a block facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation that maps the facing to its mirror image, so it
        // goes through rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Needed because BaseEntityBlock defaults to an invisible shape, which would hide the
        // block model.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns the subclass ticker only when the requested type is this block's entity type,
        // and null otherwise; there is no client check here, so the ticker runs on both sides.
        return createTickerHelper(type, getBlockEntityType(), getBlockEntityTicker());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Menus open only on the server, for a server player; the client just returns success so
        // the hand swings.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            level.getBlockEntity(pos, getBlockEntityType()).ifPresent(serverPlayer::openMenu);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block drops contents; a state change such as a new facing keeps
        // the block entity and its items.
        if (!state.is(newState.getBlock())) {
            level.getBlockEntity(pos, getBlockEntityType()).ifPresent(machine -> {
                dropContents(level, pos, getItemHandler(machine));
                // Comparators next to the machine re-read their signal once the items are gone.
                level.updateNeighbourForOutputSignal(pos, this);
            });
            // Runs after the drop, so the block entity is still present while its handler is read.
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        // Comparator output is always on, giving 0 when the machine is empty.
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // A missing block entity gives signal 0.
        return level.getBlockEntity(pos, getBlockEntityType()).map(machine -> redstoneSignal(getItemHandler(machine)))
                .orElse(0);
    }

    static void dropContents(Level level, BlockPos pos, IItemHandler handler) {
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                // Drops a copy rather than the handler's own stack object.
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack.copy());
            }
        }
    }

    // Comparator output from how full the slots are, as for a vanilla container.
    static int redstoneSignal(IItemHandler handler) {
        float fullness = 0.0F;
        boolean any = false;
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                // Each slot counts as its count over its real capacity, which is the smaller of
                // the slot limit and the item's max stack: 16 eggs in a 64-limit slot give 16/16 =
                // 1.0.
                fullness += stack.getCount() / (float) Math.min(handler.getSlotLimit(slot), stack.getMaxStackSize());
                any = true;
            }
        }
        // Any item at all yields at least 1, and a handler with no slots returns here before
        // dividing by zero slots.
        if (!any) {
            return 0;
        }
        // Average fullness scaled to 1..15: with two slots, one holding 32 of 64, 0.5/2 = 0.25,
        // and 0.25 * 14 = 3.5 truncates to 3, plus 1 gives 4; all slots full give 15.
        return 1 + (int) (fullness / handler.getSlots() * 14.0F);
    }
}
