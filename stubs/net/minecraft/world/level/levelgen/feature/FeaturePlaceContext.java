// Stand-in for net.minecraft.world.level.levelgen.feature.FeaturePlaceContext (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.feature;

public class FeaturePlaceContext<T> {
}
