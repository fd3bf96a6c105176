// Stand-in for net.minecraft.world.InteractionResult (not served here): only what Bear Necessities calls.
package net.minecraft.world;

public enum InteractionResult {
    ;
}
