// Stand-in for net.minecraft.world.item.TooltipFlag (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
