// Stand-in for jf.crimson.melded.modifier.event.SmeltingModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

import jf.crimson.melded.modifier.data.ToolModifierLevels;
import jf.crimson.melded.modifier.impl.SmeltingModifier;
import net.minecraft.world.item.ItemStack;

public final class SmeltingModifierEvents {
    private SmeltingModifierEvents() {
    }

    public static boolean hasSmelting(ItemStack stack) {
        return ToolModifierLevels.getLevel(stack, SmeltingModifier.ID) > 0;
    }
}
