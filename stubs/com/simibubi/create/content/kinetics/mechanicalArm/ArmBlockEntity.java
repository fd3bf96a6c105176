// Stand-in for com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity (not served here): only what Bear Necessities calls.
// The arm's part without its motion: each tick it takes a stack from an input point and hands it to an output point.
package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class ArmBlockEntity {
    public final List<ArmInteractionPoint> inputs = new ArrayList<>();
    public final List<ArmInteractionPoint> outputs = new ArrayList<>();
    public ItemStack heldItem = ItemStack.EMPTY;

    public void tick() {
        if (heldItem.isEmpty()) {
            collect();
        }
        for (ArmInteractionPoint output : outputs) {
            if (heldItem.isEmpty()) {
                return;
            }
            heldItem = output.insert(this, heldItem, false);
        }
    }

    private void collect() {
        for (ArmInteractionPoint input : inputs) {
            for (int slot = 0; slot < input.getSlotCount(this); slot++) {
                ItemStack stack = input.extract(this, slot, true);
                if (!stack.isEmpty() && outputs.stream().anyMatch(output -> output.insert(this, stack, true).getCount() < stack.getCount())) {
                    heldItem = input.extract(this, slot, false);
                    return;
                }
            }
        }
    }
}
