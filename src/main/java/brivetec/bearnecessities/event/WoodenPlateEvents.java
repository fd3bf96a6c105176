/*
 * Handles two plate actions on block clicks. Right-clicking the top face of a block with a bowl
 * places a wooden plate in the space above. This happens only after checks for replaceability,
 * survival, world border and permission to use the item there. The event is cancelled on both
 * sides, but setting the block, the advancement, the sound and using up the bowl happen only on
 * the server. Starting a left click on a plate that shows an item takes the item off instead of
 * starting to break the plate, so a loaded plate needs one click to empty it before it can be
 * mined.
 */
package brivetec.bearnecessities.event;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.entity.WoodenPlateBlockEntity;
import brivetec.bearnecessities.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Handles plate placement from bowls and removal of displayed items from plates.
 */
@EventBusSubscriber(modid = "bearnecessities")
public final class WoodenPlateEvents {
    private WoodenPlateEvents() {
    }

    @SubscribeEvent
    public static void placeBowlAsPlate(PlayerInteractEvent.RightClickBlock event) {
        ItemStack heldStack = event.getItemStack();
        // Only the top face counts. Bowls clicked on a side or the bottom keep their normal
        // behavior.
        if (!heldStack.is(Items.BOWL) || event.getFace() != Direction.UP) {
            return;
        }

        Level level = event.getLevel();
        BlockPos placePos = event.getPos().above();
        BlockState currentState = level.getBlockState(placePos);
        BlockState plateState = ModBlocks.WOODEN_PLATE.get().defaultBlockState();

        // If any check fails, the method returns without cancelling, so the click goes on to
        // normal handling.
        if (!currentState.canBeReplaced()
                || !plateState.canSurvive(level, placePos)
                || !level.getWorldBorder().isWithinBounds(placePos)
                || !event.getEntity().mayUseItemAt(placePos, Direction.UP, heldStack)) {
            return;
        }

        // Cancelled before the client-side return, so both sides treat the click as handled and
        // neither runs the clicked block's own use.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (level.isClientSide()) {
            return;
        }

        // UPDATE_ALL notifies neighbors and sends the change to clients.
        level.setBlock(placePos, plateState, Block.UPDATE_ALL);
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            ModAdvancements.onPlatePlaced(serverPlayer, level, placePos);
        }
        level.playSound(
                null,
                placePos,
                ModSounds.PLATE_PLACE.get(),
                SoundSource.BLOCKS,
                0.8F,
                1.1F);

        // Players with infinite materials, such as in creative mode, keep their bowl.
        if (!event.getEntity().hasInfiniteMaterials()) {
            heldStack.shrink(1);
        }
    }

    @SubscribeEvent
    public static void removeFoodBeforeBreaking(PlayerInteractEvent.LeftClickBlock event) {
        // Only the START action is handled, so continuing or finishing a break never removes an
        // item a second time.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        // All three must be true: the block is a plate, its block entity is a
        // WoodenPlateBlockEntity, and it shows an item. Otherwise breaking goes ahead as usual.
        if (!level.getBlockState(pos).is(ModBlocks.WOODEN_PLATE.get())
                || !(level.getBlockEntity(pos) instanceof WoodenPlateBlockEntity plate)
                || !plate.hasDisplayedItem()) {
            return;
        }

        // Cancelling stops this click from starting to break the plate.
        event.setCanceled(true);
        if (level.isClientSide()) {
            return;
        }

        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Called before removeDisplayedItem, while the plate still holds the item.
            ModAdvancements.onPlateItemRemoved(serverPlayer, level, plate);
        }
        ItemStack removed = plate.removeDisplayedItem();
        // Whatever does not fit in the inventory is dropped at the player, so the item is not
        // lost.
        if (!event.getEntity().addItem(removed)) {
            event.getEntity().drop(removed, false);
        }
        level.playSound(
                null,
                pos,
                ModSounds.PLATE_REMOVE_ITEM.get(),
                SoundSource.BLOCKS,
                0.8F,
                1.0F);
    }
}
