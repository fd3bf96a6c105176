/*
 * Makes any stack carrying the Edible modifier eatable by hooking three base Item methods at their
 * start. use begins using the item when the player can eat. getUseAnimation reports the eating
 * animation, and getUseDuration sets how long the use lasts. Stacks without the modifier fall
 * through to their normal behaviour.
 */
package brivetec.bearnecessities.mixin;

import brivetec.bearnecessities.compat.melded.EdibleModifier;

import jf.crimson.melded.modifier.data.ToolModifierLevels;
import jf.crimson.melded.modifier.impl.EnhancementModifier;
import jf.crimson.melded.modifier.impl.ReachModifier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class ItemMixin {
    /**
     * Edible modifier: make an item eatable.
     * The Reach modifier halves the use time; the Enhancement modifier doubles it.
     */
    @Inject(method = "getUseDuration", at = @At("HEAD"), cancellable = true)
    private void edibleDuration(ItemStack stack, LivingEntity ignored, CallbackInfoReturnable<Integer> cir) {
        // A level of 0 or less means the modifier is absent; returning without a value lets the
        // item's own duration stand.
        if (ToolModifierLevels.getLevel(stack, EdibleModifier.ID) <= 0)
            return;

        // Reach gives 16 ticks instead of 32, and Enhancement then doubles the result. Both
        // together give 16 * 2 = 32, Enhancement alone 64, and neither 32.
        int duration = ToolModifierLevels.getLevel(stack, ReachModifier.ID) > 0 ? 16 : 32;
        if (ToolModifierLevels.getLevel(stack, EnhancementModifier.ID) > 0)
            duration *= 2;
        cir.setReturnValue(duration);
    }

    @Inject(method = "getUseAnimation", at = @At("HEAD"), cancellable = true)
    private void edibleAnimation(ItemStack stack, CallbackInfoReturnable<UseAnim> cir) {
        if (ToolModifierLevels.getLevel(stack, EdibleModifier.ID) > 0)
            cir.setReturnValue(UseAnim.EAT);
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void edibleUse(Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack stack = player.getItemInHand(hand);
        // canEat(false) refuses while hunger is full, so a full player falls through to the item's
        // normal use.
        if (ToolModifierLevels.getLevel(stack, EdibleModifier.ID) > 0 && player.canEat(false)) {
            player.startUsingItem(hand);
            // Setting the result cancels the item's own use, so its normal right-click action does
            // not run as well.
            cir.setReturnValue(InteractionResultHolder.consume(stack));
        }
    }
}
