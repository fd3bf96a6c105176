/*
 * Places fruit leaves as a feature with no configuration by passing the context's level, random
 * and origin to FruitLeafPlacer.decorateChunk and returning its result as the placement flag.
 */
package brivetec.bearnecessities.worldgen;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class FruitLeafFeature extends Feature<NoneFeatureConfiguration> {
    public FruitLeafFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        return FruitLeafPlacer.decorateChunk(context.level(), context.random(), context.origin());
    }
}
