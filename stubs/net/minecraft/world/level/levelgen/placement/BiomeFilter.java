// Stand-in for net.minecraft.world.level.levelgen.placement.BiomeFilter (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.placement;

public class BiomeFilter extends PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();

    private BiomeFilter() {
    }

    public static BiomeFilter biome() {
        return INSTANCE;
    }
}
