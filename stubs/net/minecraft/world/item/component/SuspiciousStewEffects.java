// Stand-in for net.minecraft.world.item.component.SuspiciousStewEffects (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.component;

public class SuspiciousStewEffects {
    public static class Entry {
    }
}
