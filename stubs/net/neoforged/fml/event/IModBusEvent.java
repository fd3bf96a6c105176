// Stand-in for net.neoforged.fml.event.IModBusEvent (not served here): only what Bear Necessities calls.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
