// Stand-in for net.neoforged.neoforge.client.extensions.common.IClientItemExtensions (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.extensions.common;

public interface IClientItemExtensions {
}
