// Stand-in for jf.crimson.melded.modifier.impl.WeightlessModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class WeightlessModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "weightless");

    private WeightlessModifier() {
    }
}
