// Stand-in for net.neoforged.neoforge.client.model.generators.ConfiguredModel (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

public class ConfiguredModel {
}
