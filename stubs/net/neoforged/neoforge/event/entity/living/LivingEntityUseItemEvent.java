// Stand-in for net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;

    /**
     * duration is dropped here; NeoForge keeps it, readable and settable through getDuration and
     * setDuration.
     */
    protected LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration) {
        super(entity);
        this.item = item;
    }

    public ItemStack getItem() {
        return this.item;
    }

    public static class Finish extends LivingEntityUseItemEvent {
        private ItemStack result;

        public Finish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
            super(entity, item, duration);
            this.result = result;
        }

        public ItemStack getResultStack() {
            return this.result;
        }
    }
}
