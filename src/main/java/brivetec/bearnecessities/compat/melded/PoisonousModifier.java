/*
 * Declares the poisonous special modifier for Melded with its bearnecessities id, a fixed text
 * colour for display, and a maximum level of 3.
 */
package brivetec.bearnecessities.compat.melded;

import jf.crimson.melded.modifier.api.SpecialModifier;

import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

public final class PoisonousModifier implements SpecialModifier {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(
            "bearnecessities",
            "poisonous"
    );

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public Style style() {
        return Style.EMPTY.withColor(0xAEC639);
    }

    @Override
    public int maxLevel() {
        return 3;
    }
}
