// Stand-in for net.minecraft.client.resources.model.ModelResourceLocation (not served here): only what Bear Necessities calls.
package net.minecraft.client.resources.model;

public class ModelResourceLocation {
}
