// Stand-in for jf.crimson.melded.modifier.impl.RadiantModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class RadiantModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "radiant");

    private RadiantModifier() {
    }
}
