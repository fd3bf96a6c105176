// Stand-in for net.neoforged.neoforge.client.model.generators.ModelFile (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

public class ModelFile {
    public static class UncheckedModelFile {
    }
}
