/*
 * Display jar that keeps its items in slot 0 of the item handler of PlacedJarBlockEntity. Clicking
 * with an item moves as much of the held stack into that slot as the handler accepts, and clicking
 * empty-handed takes the whole slot into the player's inventory. Breaking or replacing the block
 * drops whatever is still inside. All world changes run on the server, while the client only
 * reports the outcome so the interaction shows.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.PlacedJarBlockEntity;
import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/** A jar set down on a block as a display jar; items go in with a click and come out with an empty hand. */
public class PlacedJarBlock extends SupportedDisplayBlock {
    public static final MapCodec<PlacedJarBlock> CODEC = simpleCodec(PlacedJarBlock::new);

    public PlacedJarBlock(BlockBehaviour.Properties properties) {
        // The jar outline is eight pixels wide and deep, centred, and ten pixels tall; the base
        // class receives it as the shape.
        super(properties, box(4.0D, 0.0D, 4.0D, 12.0D, 10.0D, 12.0D));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PlacedJarBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // An empty hand goes to useWithoutItem instead, which is where taking items out is
        // handled.
        if (!(level.getBlockEntity(pos) instanceof PlacedJarBlockEntity jar) || stack.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        IItemHandler handler = jar.getItemHandler();
        // A simulated insert of a copy measures the fit without touching the held stack or the
        // jar; a held stack of 16 that leaves a remainder of 6 gives inserted 10.
        ItemStack remainder = handler.insertItem(0, stack.copy(), true);
        int inserted = stack.getCount() - remainder.getCount();
        // Nothing fits, so the click falls through to the default interaction.
        if (inserted <= 0) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            // Only the measured count is inserted for real, so what leaves the hand matches what
            // enters the jar.
            handler.insertItem(0, stack.copyWithCount(inserted), false);
            // Players with infinite materials keep their stack.
            if (!player.hasInfiniteMaterials()) {
                stack.shrink(inserted);
            }
            // The advancement is checked after the real insert, once CropCrateBlock.isFull reports
            // the handler full.
            if (player instanceof ServerPlayer serverPlayer && CropCrateBlock.isFull(handler)) {
                ModAdvancements.awardJarredUp(serverPlayer);
            }
            level.playSound(null, pos, ModSounds.JAR_INSERT_ITEM.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof PlacedJarBlockEntity jar) || jar.getItemHandler().getStackInSlot(0).isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            IItemHandler handler = jar.getItemHandler();
            // Extracts the slot's full current count in one go.
            ItemStack taken = handler.extractItem(0, handler.getStackInSlot(0).getCount(), false);
            // Whatever the inventory cannot hold is dropped at the player.
            if (!player.addItem(taken)) {
                player.drop(taken, false);
            }
            level.playSound(null, pos, ModSounds.JAR_REMOVE_ITEM.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents drop only when the block itself changes, not when only its state changes.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof PlacedJarBlockEntity jar) {
            AbstractMachineBlock.dropContents(level, pos, jar.getItemHandler());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
