// Stand-in for net.neoforged.neoforge.capabilities.ICapabilityProvider (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
