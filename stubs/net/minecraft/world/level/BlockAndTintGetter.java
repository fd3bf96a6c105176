// Stand-in for net.minecraft.world.level.BlockAndTintGetter (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
