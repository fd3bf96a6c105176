// Stand-in for jf.crimson.melded.modifier.impl.LeechingModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class LeechingModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "leeching");

    private LeechingModifier() {
    }
}
