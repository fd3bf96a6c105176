// Stand-in for jf.crimson.melded.modifier.registry.SpecialModifierRegistry (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import jf.crimson.melded.modifier.api.SpecialModifier;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public final class SpecialModifierRegistry {
    private static final Map<ResourceLocation, SpecialModifier> MODIFIERS = new LinkedHashMap<>();

    private SpecialModifierRegistry() {
    }

    public static synchronized void register(SpecialModifier modifier) {
        if (MODIFIERS.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalStateException("Special modifier already registered: " + modifier.id());
        }
    }

    @Nullable
    public static synchronized SpecialModifier get(ResourceLocation id) {
        return MODIFIERS.get(id);
    }
}
