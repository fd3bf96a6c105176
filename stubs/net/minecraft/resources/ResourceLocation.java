// Stand-in for net.minecraft.resources.ResourceLocation (not served here): only what Bear Necessities calls.
package net.minecraft.resources;

public class ResourceLocation {
}
