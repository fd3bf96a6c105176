// Stand-in for jf.crimson.melded.modifier.impl.UppercutModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class UppercutModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "uppercut");

    private UppercutModifier() {
    }
}
