// Stand-in for net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.pools;

public class SinglePoolElement {
}
