// Stand-in for net.neoforged.neoforge.common.brewing.IBrewingRecipe (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.brewing;

public interface IBrewingRecipe {
}
