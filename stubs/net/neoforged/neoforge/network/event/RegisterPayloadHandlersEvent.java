// Stand-in for net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.network.event;

public class RegisterPayloadHandlersEvent {
}
