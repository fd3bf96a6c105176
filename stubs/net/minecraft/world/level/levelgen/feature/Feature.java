// Stand-in for net.minecraft.world.level.levelgen.feature.Feature (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.feature;

public class Feature<T> {
}
