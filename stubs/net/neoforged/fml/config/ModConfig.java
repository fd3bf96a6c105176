// Stand-in for net.neoforged.fml.config.ModConfig (not served here): only what Bear Necessities calls.
package net.neoforged.fml.config;

public class ModConfig {
    public static class Type {
    }
}
