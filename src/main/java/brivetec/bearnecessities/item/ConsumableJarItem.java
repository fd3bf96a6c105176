package brivetec.bearnecessities.item;

import brivetec.bearnecessities.util.ModTags;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Food or drink kept in a container (a jar): consuming it gives the container back.
 * Drinks are drunk like a potion, even on a full stomach; other jar foods are eaten.
 */
public class ConsumableJarItem extends Item {
    private final Item container;

    public ConsumableJarItem(Item.Properties properties, Item container) {
        super(properties);
        this.container = container;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return stack.is(ModTags.Items.DRINKS) ? UseAnim.DRINK : UseAnim.EAT;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Other jar foods go through Item.use and its usual eating rules; drinks start at once,
        // even on a full stomach.
        if (!player.getItemInHand(hand).is(ModTags.Items.DRINKS)) {
            return super.use(level, player, hand);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // super applies the food and shrinks the stack before the container is handed back.
        return giveContainerBack(super.finishUsingItem(stack, level, entity), entity, container);
    }

    /**
     * The empty container after consuming: in the hand when the stack is used up, otherwise into the
     * inventory (or dropped); players with infinite materials get none.
     */
    static ItemStack giveContainerBack(ItemStack remaining, LivingEntity entity, Item container) {
        if (entity instanceof Player player && player.hasInfiniteMaterials()) {
            return remaining;
        }

        ItemStack emptyContainer = new ItemStack(container);
        // The last item was consumed, so the container replaces it in the hand.
        if (remaining.isEmpty()) {
            return emptyContainer;
        }
        // Only players receive an extra container while items remain; other entities get none.
        if (entity instanceof Player player && !player.getInventory().add(emptyContainer)) {
            player.drop(emptyContainer, false);
        }
        return remaining;
    }
}
