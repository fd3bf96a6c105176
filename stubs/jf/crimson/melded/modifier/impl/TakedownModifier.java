// Stand-in for jf.crimson.melded.modifier.impl.TakedownModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class TakedownModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "takedown");

    private TakedownModifier() {
    }
}
