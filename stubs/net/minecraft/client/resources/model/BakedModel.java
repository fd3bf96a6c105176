// Stand-in for net.minecraft.client.resources.model.BakedModel (not served here): only what Bear Necessities calls.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
