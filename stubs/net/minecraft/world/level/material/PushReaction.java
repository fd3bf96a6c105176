// Stand-in for net.minecraft.world.level.material.PushReaction (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    DESTROY,
    BLOCK,
    IGNORE,
    PUSH_ONLY
}
