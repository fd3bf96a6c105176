// Stand-in for net.minecraft.world.item.component.ItemAttributeModifiers (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.component;

public class ItemAttributeModifiers {
    public static class Builder {
    }
}
