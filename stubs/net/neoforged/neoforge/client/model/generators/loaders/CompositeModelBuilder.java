// Stand-in for net.neoforged.neoforge.client.model.generators.loaders.CompositeModelBuilder (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators.loaders;

public class CompositeModelBuilder {
}
