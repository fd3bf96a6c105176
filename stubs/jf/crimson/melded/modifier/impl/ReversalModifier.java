// Stand-in for jf.crimson.melded.modifier.impl.ReversalModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class ReversalModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "reversal");

    private ReversalModifier() {
    }
}
