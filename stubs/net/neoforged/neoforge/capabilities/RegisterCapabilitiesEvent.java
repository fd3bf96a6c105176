// Stand-in for net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.capabilities;

public class RegisterCapabilitiesEvent {
}
