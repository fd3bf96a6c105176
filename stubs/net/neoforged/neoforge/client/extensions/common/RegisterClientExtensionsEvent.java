// Stand-in for net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.extensions.common;

public class RegisterClientExtensionsEvent {
}
