// Stand-in for net.neoforged.neoforge.client.model.data.ModelProperty (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {
    /**
     * Takes no predicate, unlike NeoForge's.
     */
    public ModelProperty() {
    }
}
