// Stand-in for net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
