// Stand-in for net.minecraft.core.DefaultedRegistry (not served here): only what Bear Necessities calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}
