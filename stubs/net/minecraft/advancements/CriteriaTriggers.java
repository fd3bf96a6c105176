// Stand-in for net.minecraft.advancements.CriteriaTriggers (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;

/**
 * Only four triggers exist, as plain constants that are never registered, while the game registers
 * many more.
 */
public final class CriteriaTriggers {
    public static final ImpossibleTrigger IMPOSSIBLE = new ImpossibleTrigger();
    public static final PlayerTrigger TICK = new PlayerTrigger();
    public static final InventoryChangeTrigger INVENTORY_CHANGED = new InventoryChangeTrigger();
    public static final RecipeUnlockedTrigger RECIPE_UNLOCKED = new RecipeUnlockedTrigger();

    private CriteriaTriggers() {
    }
}
