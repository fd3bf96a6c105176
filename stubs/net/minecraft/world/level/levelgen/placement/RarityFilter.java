// Stand-in for net.minecraft.world.level.levelgen.placement.RarityFilter (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.placement;

public class RarityFilter extends PlacementModifier {
    private final int chance;

    private RarityFilter(int chance) {
        this.chance = chance;
    }

    public static RarityFilter onAverageOnceEvery(int chance) {
        return new RarityFilter(chance);
    }
}
