/*
 * Used on a tamed adult horse not already in love, puts it into love mode for breeding, takes one
 * item and grants the salt-lick advancement; any other target passes.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.advancement.ModAdvancements;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class SaltLickItem extends Item {
    public SaltLickItem() {
        super(new Properties());
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        // Age 0 excludes foals, whose age is negative, and horses on breeding cooldown, whose age
        // is positive.
        if (interactionTarget instanceof Horse horse
                && horse.isTamed()
                && horse.getAge() == 0
                && !horse.isInLove()) {

            // The client stops here; love mode, consumption and the advancement happen only on the
            // server.
            if (horse.level().isClientSide) return InteractionResult.CONSUME;

            horse.setInLove(player);
            // consume leaves the stack alone for players with infinite materials.
            stack.consume(1, player);

            if (player instanceof ServerPlayer serverPlayer) {
                ModAdvancements.awardSaltLickUsed(serverPlayer);
            }

            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
