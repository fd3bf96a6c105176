// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
    public static class Builder {
    }
}
