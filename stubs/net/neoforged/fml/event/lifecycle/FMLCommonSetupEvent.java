// Stand-in for net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent (not served here): only what Bear Necessities calls.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent() {
    }
}
