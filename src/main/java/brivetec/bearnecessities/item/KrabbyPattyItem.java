/*
 * Item whose use always lasts 64 ticks, whatever the stack or user; the nutrition and saturation
 * constants are public but not read by this class.
 */
package brivetec.bearnecessities.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class KrabbyPattyItem extends Item {
    public static final int NUTRITION = 16;
    public static final float SATURATION_MODIFIER = 0.54f;
    public static final int USE_DURATION_TICKS = 64;

    public KrabbyPattyItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity consumer) {
        return USE_DURATION_TICKS;
    }
}
