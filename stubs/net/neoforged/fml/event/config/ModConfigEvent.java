// Stand-in for net.neoforged.fml.event.config.ModConfigEvent (not served here): only what Bear Necessities calls.
package net.neoforged.fml.event.config;

public class ModConfigEvent {
    public static class Reloading extends ModConfigEvent {
    }
}
