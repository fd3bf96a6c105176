// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.pools;

public class StructurePoolElement {
}
