// Stand-in for net.minecraft.world.level.levelgen.structure.pools.FeaturePoolElement (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class FeaturePoolElement extends StructurePoolElement {
    private final Holder<PlacedFeature> feature;

    protected FeaturePoolElement(Holder<PlacedFeature> feature, StructureTemplatePool.Projection projection) {
        super(projection);
        this.feature = feature;
    }

    @Override
    public String toString() {
        return "Feature[" + feature + "]";
    }
}
