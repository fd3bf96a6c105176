// Stand-in for jf.crimson.melded.modifier.impl.BlessingModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class BlessingModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "blessing");

    private BlessingModifier() {
    }
}
