// Stand-in for net.neoforged.neoforge.client.model.BakedModelWrapper (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model;

public class BakedModelWrapper<T> {
}
