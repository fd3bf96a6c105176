// Stand-in for net.neoforged.fml.event.lifecycle.FMLClientSetupEvent (not served here): only what Bear Necessities calls.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent() {
    }
}
