// Stand-in for net.minecraft.world.level.block.Rotation (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public enum Rotation {
    ;
}
