// Stand-in for jf.crimson.melded.modifier.impl.UnwieldyModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class UnwieldyModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "unwieldy");

    private UnwieldyModifier() {
    }
}
