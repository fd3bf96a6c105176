// Stand-in for net.neoforged.neoforge.event.RegisterCommandsEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event;

public class RegisterCommandsEvent {
}
