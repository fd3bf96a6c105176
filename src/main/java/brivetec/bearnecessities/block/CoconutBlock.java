/*
 * Coconut block that hangs beneath a non-air block and falls when that support goes. A change to
 * the upper neighbour schedules a tick two ticks later, and tick calls startFalling if the block
 * is still unsupported, turning it into a falling entity that hurts what it lands on. Landing and
 * breaking mid-fall both play a cracking sound and drop two coconut halves instead of the block.
 * NATURAL decides what breaking by hand yields: two coconut milk for a natural coconut broken with
 * an empty hand, otherwise one coconut.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.item.ModItems;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Fallable;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CoconutBlock extends Block implements Fallable {
    public static final MapCodec<CoconutBlock> CODEC = simpleCodec(CoconutBlock::new);
    /**
     * Placed coconuts start false; only a natural coconut broken bare-handed gives milk.
     */
    public static final BooleanProperty NATURAL = BooleanProperty.create("natural");
    /**
     * Sits in the upper part of the block, 6 to 16 pixels high and 10 pixels wide, so it hangs
     * from the block above.
     */
    private static final VoxelShape SHAPE = box(3.0, 6.0, 3.0, 13.0, 16.0, 13.0);

    public CoconutBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(NATURAL, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return hasSupport(level, pos);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = defaultBlockState().setValue(NATURAL, false);
        // Returning null refuses placement when the space above is air.
        return canSurvive(state, context.getLevel(), context.getClickedPos()) ? state : null;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only an update from above matters; the fall is deferred to a scheduled tick and the
        // state is returned unchanged here.
        if (direction == Direction.UP && !hasSupport(level, pos)) {
            level.scheduleTick(pos, this, 2);
        }
        return super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Rechecks support because the block above may have been replaced again during the
        // two-tick delay.
        if (!hasSupport(level, pos)) {
            startFalling(level, pos, state);
        }
    }

    public static void startFalling(ServerLevel level, BlockPos pos, BlockState state) {
        // Ignores states of any other block, since the method is public.
        if (!state.is(ModBlocks.COCONUT.get())) return;
        FallingBlockEntity falling = FallingBlockEntity.fall(level, pos, state);
        // Entities hit take 1 damage per block fallen, capped at 4.
        falling.setHurtsEntities(1.0F, 4);
        // The falling entity drops no coconut item; the halves from onLand or onBrokenAfterFall
        // take its place.
        falling.disableDrop();
    }

    @Override
    public void onLand(Level level, BlockPos pos, BlockState fallingState, BlockState currentState, FallingBlockEntity entity) {
        if (!level.isClientSide) {
            // Removes the block the landing entity just placed, so a fallen coconut always ends as
            // halves.
            level.removeBlock(pos, false);
            playCrackSound(level, pos);
            dropHalves(level, pos);
        }
    }

    @Override
    public void onBrokenAfterFall(Level level, BlockPos pos, FallingBlockEntity entity) {
        if (!level.isClientSide) {
            playCrackSound(level, pos);
            dropHalves(level, pos);
        }
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        super.playerDestroy(level, player, pos, state, blockEntity, tool);

        // Creative players get no drop here; this drop is added after super.playerDestroy has run.
        if (!level.isClientSide && !player.getAbilities().instabuild) {
            ItemStack drop = state.getValue(NATURAL) && tool.isEmpty()
                   ? new ItemStack(ModItems.COCONUT_MILK.get(), 2)
                   : new ItemStack(ModItems.COCONUT.get());
            popResource(level, pos, drop);
            return;
        }
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NATURAL);
    }

    private static boolean hasSupport(LevelReader level, BlockPos pos) {
        // Any non-air block above counts as support.
        return !level.getBlockState(pos.above()).isAir();
    }

    private static void dropHalves(Level level, BlockPos pos) {
        popResource(level, pos, new ItemStack(ModItems.COCONUT_HALF.get(), 2));
    }

    private static void playCrackSound(Level level, BlockPos pos) {
        level.playSound(null, pos, SoundEvents.TURTLE_EGG_CRACK, SoundSource.BLOCKS, 1.25F, 0.75F);
        level.playSound(null, pos, SoundEvents.TURTLE_EGG_BREAK, SoundSource.BLOCKS, 1.0F, 0.8F);
    }
}
