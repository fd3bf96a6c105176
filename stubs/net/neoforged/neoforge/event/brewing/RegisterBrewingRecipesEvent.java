// Stand-in for net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.brewing;

public class RegisterBrewingRecipesEvent {
}
