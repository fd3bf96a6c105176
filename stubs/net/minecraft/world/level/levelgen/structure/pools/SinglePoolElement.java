// Stand-in for net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

public class SinglePoolElement extends StructurePoolElement {
    protected final ResourceLocation template;
    protected final Holder<StructureProcessorList> processors;

    protected SinglePoolElement(ResourceLocation template, Holder<StructureProcessorList> processors,
                                StructureTemplatePool.Projection projection) {
        super(projection);
        this.template = template;
        this.processors = processors;
    }

    @Override
    public String toString() {
        return "Single[" + template + "]";
    }
}
