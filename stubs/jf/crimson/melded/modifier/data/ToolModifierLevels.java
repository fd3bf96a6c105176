// Stand-in for jf.crimson.melded.modifier.data.ToolModifierLevels (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.data;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ToolModifierLevels {
    private ToolModifierLevels() {
    }

    public static int getLevel(ItemStack stack, ResourceLocation modifier) {
        return stack.isEmpty() ? 0 : ToolModifierData.fromStack(stack).level(modifier);
    }
}
