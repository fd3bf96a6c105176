// Stand-in for net.minecraft.world.item.CreativeModeTab (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

public class CreativeModeTab {
    public static class Output {
    }
}
