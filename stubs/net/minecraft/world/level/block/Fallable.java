// Stand-in for net.minecraft.world.level.block.Fallable (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

public interface Fallable {
}
