// Stand-in for com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint (not served here): only what Bear Necessities calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ArmInteractionPoint {
    protected Level level;
    protected final BlockPos pos;

    public ArmInteractionPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
    }

    protected Vec3 getInteractionPositionVector() {
        return Vec3.atCenterOf(pos);
    }

    protected Direction getInteractionDirection() {
        return Direction.DOWN;
    }

    /**
     * The stack is handed back unchanged, so nothing is ever inserted. The library point inserts
     * into the block's item handler.
     */
    public ItemStack insert(ArmBlockEntity armBlockEntity, ItemStack stack, boolean simulate) {
        return stack;
    }

    public ItemStack extract(ArmBlockEntity armBlockEntity, int slot, int amount, boolean simulate) {
        return ItemStack.EMPTY;
    }

    public ItemStack extract(ArmBlockEntity armBlockEntity, int slot, boolean simulate) {
        return extract(armBlockEntity, slot, 64, simulate);
    }

    public int getSlotCount(ArmBlockEntity armBlockEntity) {
        return 0;
    }
}
