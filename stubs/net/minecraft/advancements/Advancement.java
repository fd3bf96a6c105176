// Stand-in for net.minecraft.advancements.Advancement (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

public class Advancement {
    public static class Builder {
    }
}
