// Stand-in for net.minecraft.world.level.levelgen.placement.PlacedFeature (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    public PlacedFeature {
        placement = List.copyOf(placement);
    }
}
