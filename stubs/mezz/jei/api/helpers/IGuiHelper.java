// Stand-in for mezz.jei.api.helpers.IGuiHelper (not served here): only what Bear Necessities calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
    IDrawable createDrawableItemStack(ItemStack ingredient);

    IDrawable getSlotDrawable();
}
