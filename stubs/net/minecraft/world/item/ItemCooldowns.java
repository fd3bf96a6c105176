// Stand-in for net.minecraft.world.item.ItemCooldowns (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    /** The tick each cooldown ends on. */
    private final Map<Item, Integer> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        Integer endTime = cooldowns.get(item);
        return endTime != null && endTime > tickCount;
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(endTime -> endTime <= tickCount);
    }

    /**
     * Vanilla also fires start and end hooks.
     */
    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, tickCount + ticks);
    }
}
