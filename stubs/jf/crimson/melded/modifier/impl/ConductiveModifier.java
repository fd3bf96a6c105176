// Stand-in for jf.crimson.melded.modifier.impl.ConductiveModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class ConductiveModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "conductive");

    private ConductiveModifier() {
    }
}
