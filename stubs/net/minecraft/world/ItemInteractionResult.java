// Stand-in for net.minecraft.world.ItemInteractionResult (not served here): only what Bear Necessities calls.
package net.minecraft.world;

public enum ItemInteractionResult {
    ;
}
