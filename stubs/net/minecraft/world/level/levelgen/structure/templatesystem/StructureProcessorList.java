// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

public class StructureProcessorList {
    private final List<StructureProcessor> list;

    public StructureProcessorList(List<StructureProcessor> list) {
        this.list = list;
    }

    public List<StructureProcessor> list() {
        return list;
    }
}
