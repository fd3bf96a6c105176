// Stand-in for net.minecraft.advancements.critereon.RecipeUnlockedTrigger (not served here): only what Bear Necessities calls.
package net.minecraft.advancements.critereon;

public class RecipeUnlockedTrigger {
}
