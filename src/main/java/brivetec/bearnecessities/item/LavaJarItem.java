package brivetec.bearnecessities.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A jar of lava. It can be drunk, which sets the drinker on fire and leaves the empty jar.
 * It is drunk the way {@link CoconutMilkItem} is, the jar being its crafting remainder.
 */
public class LavaJarItem extends CoconutMilkItem {
    private static final float BURN_SECONDS = 8.0F;

    public LavaJarItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide) {
            // Fire is set on the server only; drinking and the empty jar are then handled by
            // CoconutMilkItem.
            entity.igniteForSeconds(BURN_SECONDS);
        }
        return super.finishUsingItem(stack, level, entity);
    }
}
