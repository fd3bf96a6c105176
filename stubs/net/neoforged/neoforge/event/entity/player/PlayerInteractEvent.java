// Stand-in for net.neoforged.neoforge.event.entity.player.PlayerInteractEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.TriState;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public InteractionHand getHand() {
        return this.hand;
    }

    public ItemStack getItemStack() {
        return this.hand == null ? ItemStack.EMPTY : this.getEntity().getItemInHand(this.hand);
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public Direction getFace() {
        return this.face;
    }

    public Level getLevel() {
        return this.getEntity().level();
    }

    public InteractionResult getCancellationResult() {
        return this.cancellationResult;
    }

    public void setCancellationResult(InteractionResult result) {
        this.cancellationResult = result;
    }

    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        /**
         * The target is used only for its block position and then dropped, while NeoForge also
         * keeps the entity for getTarget.
         */
        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand, target.blockPosition(), null);
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private TriState useBlock = TriState.DEFAULT;
        private TriState useItem = TriState.DEFAULT;

        /**
         * Only the hit direction is kept here, while NeoForge also keeps the whole hit result for
         * getHitVec.
         */
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
            super(player, hand, pos, hitVec.getDirection());
        }

        public TriState getUseBlock() {
            return this.useBlock;
        }

        public TriState getUseItem() {
            return this.useItem;
        }

        public void setUseBlock(TriState useBlock) {
            this.useBlock = useBlock;
        }

        public void setUseItem(TriState useItem) {
            this.useItem = useItem;
        }

        @Override
        public void setCanceled(boolean canceled) {
            ICancellableEvent.super.setCanceled(canceled);
            if (canceled) {
                this.useBlock = TriState.FALSE;
                this.useItem = TriState.FALSE;
            }
        }
    }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickItem(Player player, InteractionHand hand) {
            super(player, hand, player.blockPosition(), null);
        }
    }

    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final Action action;
        private TriState useBlock = TriState.DEFAULT;
        private TriState useItem = TriState.DEFAULT;

        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) {
            super(player, InteractionHand.MAIN_HAND, pos, face);
            this.action = action;
        }

        public Action getAction() {
            return this.action;
        }

        public TriState getUseBlock() {
            return this.useBlock;
        }

        public TriState getUseItem() {
            return this.useItem;
        }

        public void setUseBlock(TriState useBlock) {
            this.useBlock = useBlock;
        }

        public void setUseItem(TriState useItem) {
            this.useItem = useItem;
        }

        public enum Action {
            START,
            STOP,
            ABORT,
            CLIENT_HOLD
        }
    }
}
