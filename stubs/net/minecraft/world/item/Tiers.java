// Stand-in for net.minecraft.world.item.Tiers (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

public enum Tiers {
    ;
}
