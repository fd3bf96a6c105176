// Stand-in for net.minecraft.world.item.Item (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

public class Item {
    public static class Properties {
    }
    public static class TooltipContext {
    }
}
