// Stand-in for net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.LogicalSide;

public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
    private final UseOnContext context;
    private final UsePhase usePhase;
    private ItemInteractionResult cancellationResult = ItemInteractionResult.FAIL;

    public UseItemOnBlockEvent(UseOnContext context, UsePhase usePhase) {
        this.context = context;
        this.usePhase = usePhase;
    }

    public Player getPlayer() {
        return this.context.getPlayer();
    }

    public Level getLevel() {
        return this.context.getLevel();
    }

    public LogicalSide getSide() {
        return this.getLevel().isClientSide ? LogicalSide.CLIENT : LogicalSide.SERVER;
    }

    public BlockPos getPos() {
        return this.context.getClickedPos();
    }

    public Direction getFace() {
        return this.context.getClickedFace();
    }

    public ItemStack getItemStack() {
        return this.context.getItemInHand();
    }

    public InteractionHand getHand() {
        return this.context.getHand();
    }

    public UseOnContext getUseOnContext() {
        return this.context;
    }

    public UsePhase getUsePhase() {
        return this.usePhase;
    }

    public ItemInteractionResult getCancellationResult() {
        return this.cancellationResult;
    }

    public void setCancellationResult(ItemInteractionResult result) {
        this.cancellationResult = result;
    }

    public enum UsePhase {
        ITEM_BEFORE_BLOCK,
        BLOCK,
        ITEM_AFTER_BLOCK
    }
}
