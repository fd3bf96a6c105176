// Stand-in for net.minecraft.advancements.AdvancementRequirements (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

public class AdvancementRequirements {
    public static class Strategy {
    }
}
