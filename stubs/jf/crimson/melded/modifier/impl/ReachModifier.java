// Stand-in for jf.crimson.melded.modifier.impl.ReachModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class ReachModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "reaching");

    private ReachModifier() {
    }
}
