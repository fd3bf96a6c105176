// Stand-in for net.minecraft.advancements.AdvancementRewards (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

public class AdvancementRewards {
    public static class Builder {
    }
}
