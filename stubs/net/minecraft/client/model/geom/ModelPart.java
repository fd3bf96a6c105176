// Stand-in for net.minecraft.client.model.geom.ModelPart (not served here): only what Bear Necessities calls.
package net.minecraft.client.model.geom;

public class ModelPart {
}
