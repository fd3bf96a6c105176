// Stand-in for mezz.jei.api.gui.builder.IIngredientAcceptor (not served here): only what Bear Necessities calls.
package mezz.jei.api.gui.builder;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
    THIS addItemStacks(List<ItemStack> itemStacks);

    THIS addItemStack(ItemStack itemStack);

    THIS addIngredients(Ingredient ingredient);
}
