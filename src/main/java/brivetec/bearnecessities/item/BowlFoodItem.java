/*
 * Makes a food item leave an empty bowl once eaten: the normal eating result goes to the shared
 * container helper, which puts the bowl in the hand if the stack is used up, otherwise in the
 * inventory or on the ground.
 */
package brivetec.bearnecessities.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Food served in a bowl: eating it leaves the empty bowl behind.
 */
public class BowlFoodItem extends Item {
    public BowlFoodItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        return ConsumableJarItem.giveContainerBack(super.finishUsingItem(stack, level, entity), entity, Items.BOWL);
    }
}
