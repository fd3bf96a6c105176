package brivetec.bearnecessities.menu;

import net.minecraft.world.item.ItemStack;

/**
 * What the machine screens read from their menu: the cooking progress and the recipe filter.
 */
public interface MachineProgressMenu {
    /** The result item chosen as the recipe filter, or {@link ItemStack#EMPTY} if none. */
    ItemStack getRecipeFilter();

    /**
     * Current and total cook time, read from data values 0 and 1.
     */
    int getCookProgress();

    int getCookProgressMax();
}
