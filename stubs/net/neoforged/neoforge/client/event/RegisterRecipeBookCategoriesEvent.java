// Stand-in for net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

public class RegisterRecipeBookCategoriesEvent {
}
