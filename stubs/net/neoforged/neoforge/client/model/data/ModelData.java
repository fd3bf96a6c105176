// Stand-in for net.neoforged.neoforge.client.model.data.ModelData (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.data;

public class ModelData {
}
