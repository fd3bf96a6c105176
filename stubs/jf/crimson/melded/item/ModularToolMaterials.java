// Stand-in for jf.crimson.melded.item.ModularToolMaterials (not served here): only what Bear Necessities calls.
package jf.crimson.melded.item;

import jf.crimson.melded.registry.ModDataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class ModularToolMaterials {
    private ModularToolMaterials() {
    }

    @Nullable
    public static ResourceLocation getHead(ItemStack stack) {
        return stack.get(ModDataComponents.HEAD_MATERIAL.get());
    }

    @Nullable
    public static ResourceLocation getHandle(ItemStack stack) {
        return stack.get(ModDataComponents.HANDLE_MATERIAL.get());
    }
}
