// Stand-in for net.minecraft.world.level.levelgen.placement.InSquarePlacement (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.placement;

public class InSquarePlacement extends PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();

    public static InSquarePlacement spread() {
        return INSTANCE;
    }
}
