// Stand-in for net.minecraft.world.level.levelgen.feature.ConfiguredFeature (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.feature;

public class ConfiguredFeature<T, U> {
}
