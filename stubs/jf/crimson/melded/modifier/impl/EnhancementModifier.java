// Stand-in for jf.crimson.melded.modifier.impl.EnhancementModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class EnhancementModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "enhancement");

    private EnhancementModifier() {
    }
}
