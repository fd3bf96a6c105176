// Stand-in for net.minecraft.tags.FluidTags (not served here): only what Bear Necessities calls.
package net.minecraft.tags;

public class FluidTags {
}
