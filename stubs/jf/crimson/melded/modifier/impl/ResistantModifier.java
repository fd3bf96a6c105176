// Stand-in for jf.crimson.melded.modifier.impl.ResistantModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.impl;

import net.minecraft.resources.ResourceLocation;

public final class ResistantModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("melded", "resistant");

    private ResistantModifier() {
    }
}
