// Stand-in for net.minecraft.world.item.Tier (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    int getEnchantmentValue();
}
