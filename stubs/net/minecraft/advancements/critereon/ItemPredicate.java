// Stand-in for net.minecraft.advancements.critereon.ItemPredicate (not served here): only what Bear Necessities calls.
package net.minecraft.advancements.critereon;

public class ItemPredicate {
    public static class Builder {
    }
}
