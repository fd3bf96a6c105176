// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
    public static class Projection {
    }
}
