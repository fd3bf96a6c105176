// Stand-in for net.minecraft.server.level.ServerPlayerGameMode (not served here): only what Bear Necessities calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

/** What the server does when its player uses an item, uses it on a block, or breaks a block. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        // This stub skips Minecraft's spectator check, so a spectator can use items here.
        if (player.getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResult.PASS;
        }
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        int count = stack.getCount();
        InteractionResultHolder<ItemStack> holder = stack.use(level, player, hand);
        ItemStack result = holder.getObject();
        if (result == stack && result.getCount() == count) {
            return holder.getResult();
        }
        if (holder.getResult() == InteractionResult.FAIL) {
            return holder.getResult();
        }
        if (player.hasInfiniteMaterials() && result == stack && !result.isEmpty()) {
            result.setCount(count);
        }
        player.setItemInHand(hand, result.isEmpty() ? ItemStack.EMPTY : result);
        return holder.getResult();
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                       BlockHitResult hitResult) {
        BlockPos pos = hitResult.getBlockPos();
        BlockState state = level.getBlockState(pos);
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.RightClickBlock(player, hand, pos, hitResult));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        UseOnContext context = new UseOnContext(player, hand, hitResult);
        // Sneaking with any held item always skips the block here, while NeoForge lets items that
        // bypass sneaking still use the block.
        boolean bypassBlock = player.isSecondaryUseActive()
                && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (event.getUseBlock() == TriState.TRUE || (event.getUseBlock() != TriState.FALSE && !bypassBlock)) {
            UseItemOnBlockEvent blockPhase = NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(context, UseItemOnBlockEvent.UsePhase.BLOCK));
            if (blockPhase.isCanceled()) {
                return blockPhase.getCancellationResult().result();
            }
            ItemInteractionResult itemResult = state.useItemOn(player.getItemInHand(hand), level, player, hand, hitResult);
            if (itemResult.consumesAction()) {
                return itemResult.result();
            }
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult blockResult = state.useWithoutItem(level, player, hitResult);
                if (blockResult.consumesAction()) {
                    return blockResult;
                }
            }
        }
        if (event.getUseItem() == TriState.TRUE || (!stack.isEmpty() && event.getUseItem() != TriState.FALSE)) {
            UseItemOnBlockEvent itemPhase = NeoForge.EVENT_BUS.post(
                    new UseItemOnBlockEvent(context, UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK));
            if (itemPhase.isCanceled()) {
                return itemPhase.getCancellationResult().result();
            }
            if (player.getCooldowns().isOnCooldown(stack.getItem())) {
                return InteractionResult.PASS;
            }
            int count = stack.getCount();
            InteractionResult result = stack.useOn(context);
            if (player.hasInfiniteMaterials() && stack.getCount() < count) {
                stack.setCount(count);
            }
            return result;
        }
        return InteractionResult.PASS;
    }

    /** A left click on a block: fires the click event, then breaks the block unless the event is cancelled. */
    public boolean handleBlockBreakAction(BlockPos pos, Direction face) {
        PlayerInteractEvent.LeftClickBlock event = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.LeftClickBlock(player, pos, face, PlayerInteractEvent.LeftClickBlock.Action.START));
        // Breaking is instant here, while Minecraft breaks at once only in creative or for
        // one-tick blocks and otherwise waits for digging to finish.
        return !event.isCanceled() && destroyBlock(pos);
    }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        Block block = state.getBlock();
        // No block break event fires in this stub, so nothing can cancel the break, while NeoForge
        // posts one before the block is removed.
        BlockState removed = block.playerWillDestroy(level, pos, state, player);
        boolean changed = level.removeBlock(pos, false);
        if (player.hasInfiniteMaterials()) {
            return changed;
        }
        ItemStack tool = player.getMainHandItem();
        ItemStack toolBefore = tool.copy();
        // Any held item counts as a fitting tool in this stub, while Minecraft asks whether the
        // held tool is correct for the block.
        boolean canHarvest = !removed.requiresCorrectToolForDrops() || !tool.isEmpty();
        if (!tool.isEmpty()) {
            tool.getItem().mineBlock(tool, level, removed, pos, player);
        }
        if (changed && canHarvest) {
            block.playerDestroy(level, player, pos, removed, blockEntity, toolBefore);
        }
        return changed;
    }
}
