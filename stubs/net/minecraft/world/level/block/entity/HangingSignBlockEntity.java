// Stand-in for net.minecraft.world.level.block.entity.HangingSignBlockEntity (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.entity;

public class HangingSignBlockEntity {
}
