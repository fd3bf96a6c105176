// Stand-in for net.minecraft.client.gui.screens.recipebook.RecipeBookComponent (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.screens.recipebook;

public class RecipeBookComponent {
}
