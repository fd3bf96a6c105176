// Stand-in for jf.crimson.melded.modifier.impl.FireproofModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class FireproofModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "fireproof");

    private FireproofModifier() {
    }
}
