// Stand-in for jf.crimson.melded.modifier.impl.SlippingModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class SlippingModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "slipping");

    private SlippingModifier() {
    }
}
