// Stand-in for net.minecraft.world.entity.projectile.ThrowableItemProjectile (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    private ItemStack item = ItemStack.EMPTY;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    public void setItem(ItemStack stack) {
        this.item = stack.copyWithCount(1);
    }

    public ItemStack getItem() {
        return item.isEmpty() ? new ItemStack(getDefaultItem()) : item;
    }

    protected abstract Item getDefaultItem();
}
