// Stand-in for net.minecraft.world.item.ItemCooldowns (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.Mth;

public class ItemCooldowns {
    private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    public float getCooldownPercent(Item item, float partialTick) {
        CooldownInstance cooldown = cooldowns.get(item);
        if (cooldown == null) {
            return 0.0F;
        }
        float total = cooldown.endTime - cooldown.startTime;
        float remaining = cooldown.endTime - (tickCount + partialTick);
        return Mth.clamp(remaining / total, 0.0F, 1.0F);
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(cooldown -> cooldown.endTime <= tickCount);
    }

    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, new CooldownInstance(tickCount, tickCount + ticks));
    }

    private record CooldownInstance(int startTime, int endTime) {
    }
}
