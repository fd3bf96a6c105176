// Stand-in for net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

public abstract class StructurePoolElement {
    private final StructureTemplatePool.Projection projection;

    protected StructurePoolElement(StructureTemplatePool.Projection projection) {
        this.projection = projection;
    }

    public static Function<StructureTemplatePool.Projection, SinglePoolElement> single(String id, Holder<StructureProcessorList> processors) {
        return projection -> new SinglePoolElement(ResourceLocation.parse(id), processors, projection);
    }

    public static Function<StructureTemplatePool.Projection, FeaturePoolElement> feature(Holder<PlacedFeature> feature) {
        return projection -> new FeaturePoolElement(feature, projection);
    }
}
