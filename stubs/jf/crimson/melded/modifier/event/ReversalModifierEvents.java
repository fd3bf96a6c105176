// Stand-in for jf.crimson.melded.modifier.event.ReversalModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

import jf.crimson.melded.modifier.data.ToolModifierLevels;
import jf.crimson.melded.modifier.impl.ReversalModifier;
import net.minecraft.world.item.ItemStack;

public final class ReversalModifierEvents {
    private ReversalModifierEvents() {
    }

    public static boolean hasReversal(ItemStack stack) {
        return ToolModifierLevels.getLevel(stack, ReversalModifier.ID) > 0;
    }
}
