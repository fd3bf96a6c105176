// Stand-in for net.neoforged.fml.config.ModConfigs (not served here): only what Bear Necessities calls.
package net.neoforged.fml.config;

public class ModConfigs {
}
