// Stand-in for net.minecraft.world.level.block.Mirror (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public enum Mirror {
    ;
}
