// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.pools;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class StructureTemplatePool {
    private final ObjectArrayList<StructurePoolElement> templates = new ObjectArrayList<>();

    public enum Projection {
        TERRAIN_MATCHING,
        RIGID
    }
}
