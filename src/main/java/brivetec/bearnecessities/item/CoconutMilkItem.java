/*
 * Makes a drink whose use starts drinking with no further check, so it can be drunk at any time.
 * After 32 ticks a player without instant building loses one item and gets the crafting remainder
 * back through the shared container helper. Other entities keep the stack unchanged.
 */
package brivetec.bearnecessities.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Coconut milk, drunk from its coconut half; the empty half is left over.
 */
public class CoconutMilkItem extends Item {
    public CoconutMilkItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        // Consume keeps the stack in hand while the drink animation runs; the item is only taken
        // away in finishUsingItem.
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof ServerPlayer serverPlayer) {
            serverPlayer.awardStat(Stats.ITEM_USED.get(this));
        }

        if (entity instanceof Player player && !player.getAbilities().instabuild) {
            stack.shrink(1);
            // The leftover comes from the item's crafting remainder, so the empty container is
            // whatever the item properties set.
            return ConsumableJarItem.giveContainerBack(stack, player, getCraftingRemainingItem());
        }
        return stack;
    }
}
