/*
 * Brewing rule: a Water Jar with Cocoa Beans gives one Coffee. getOutput re-checks both stacks and
 * returns EMPTY if either does not match.
 */
package brivetec.bearnecessities.recipe;

import brivetec.bearnecessities.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public class CoffeeBrewingRecipe implements IBrewingRecipe
{
	@Override
	public boolean isInput(ItemStack stack)
	{
		return stack.is(ModItems.WATER_JAR.get());
	}

	@Override
	public boolean isIngredient(ItemStack stack)
	{
		return stack.is(Items.COCOA_BEANS);
	}

	@Override
	public ItemStack getOutput(ItemStack input, ItemStack ingredient)
	{
		if (isInput(input) && isIngredient(ingredient))
		{
			return new ItemStack(ModItems.COFFEE.get());
		}
		return ItemStack.EMPTY;
	}
}
