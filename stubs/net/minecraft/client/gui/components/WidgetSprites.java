// Stand-in for net.minecraft.client.gui.components.WidgetSprites (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.components;

import net.minecraft.resources.ResourceLocation;

public record WidgetSprites(ResourceLocation enabled, ResourceLocation disabled, ResourceLocation enabledFocused,
        ResourceLocation disabledFocused) {
    public WidgetSprites(ResourceLocation sprite, ResourceLocation focused) {
        this(sprite, sprite, focused, focused);
    }

    public ResourceLocation get(boolean enabled, boolean focused) {
        if (enabled) {
            return focused ? this.enabledFocused : this.enabled;
        }
        return focused ? this.disabledFocused : this.disabled;
    }
}
