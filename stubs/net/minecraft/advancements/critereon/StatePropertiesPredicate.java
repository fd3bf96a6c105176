// Stand-in for net.minecraft.advancements.critereon.StatePropertiesPredicate (not served here): only what Bear Necessities calls.
package net.minecraft.advancements.critereon;

public class StatePropertiesPredicate {
    public static class Builder {
    }
}
