// Stand-in for jf.crimson.melded.modifier.api.SpecialModifier (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.api;

import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

public interface SpecialModifier {
    ResourceLocation id();

    Style style();

    int maxLevel();
}
