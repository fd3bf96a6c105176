// Stand-in for jf.crimson.melded.modifier.impl.BouncyModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class BouncyModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "bouncy");

    private BouncyModifier() {
    }
}
