// Stand-in for net.minecraft.resources.ResourceKey (not served here): only what Bear Necessities calls.
package net.minecraft.resources;

public class ResourceKey<T> {
}
