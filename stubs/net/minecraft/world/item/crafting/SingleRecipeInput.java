// Stand-in for net.minecraft.world.item.crafting.SingleRecipeInput (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

public class SingleRecipeInput {
}
