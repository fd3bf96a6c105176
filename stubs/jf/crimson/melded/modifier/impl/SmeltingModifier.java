// Stand-in for jf.crimson.melded.modifier.impl.SmeltingModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class SmeltingModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "smelting");

    private SmeltingModifier() {
    }
}
