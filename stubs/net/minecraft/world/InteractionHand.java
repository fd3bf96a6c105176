// Stand-in for net.minecraft.world.InteractionHand (not served here): only what Bear Necessities calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
