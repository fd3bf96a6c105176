// Stand-in for net.neoforged.neoforge.event.ModifyDefaultComponentsEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event;

public class ModifyDefaultComponentsEvent {
}
