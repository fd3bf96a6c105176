// Stand-in for net.minecraft.world.item.UseAnim (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPEAR,
    CROSSBOW,
    SPYGLASS,
    TOOT_HORN,
    BRUSH,
    CUSTOM
}
