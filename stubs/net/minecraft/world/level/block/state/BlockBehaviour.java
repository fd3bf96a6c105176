// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
    public static class OffsetType {
    }
    public static class Properties {
    }
}
