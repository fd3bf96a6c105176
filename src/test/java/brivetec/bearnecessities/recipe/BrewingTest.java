/*
 * Checks the server's PotionBrewing for water jar drinks: four ingredients each brew a water jar
 * into their own tea or coffee, while an empty jar, a glass bottle or an apple gives no mix.
 */
package brivetec.bearnecessities.recipe;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.item.ModItems;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;

import org.junit.jupiter.api.Test;

class BrewingTest {
    private static PotionBrewing brewing() {
        return TestHost.level().getServer().potionBrewing();
    }

    @Test
    void waterJarsBrewIntoTeasAndCoffee() {
        PotionBrewing brewing = brewing();
        Map<Item, Item> outputs = Map.of(
                Items.SWEET_BERRIES, ModItems.SWEET_BERRY_TEA.get(),
                Items.GLOW_BERRIES, ModItems.GLOW_BERRY_TEA.get(),
                ModItems.VOID_BERRIES.get(), ModItems.VOIDBERRY_TEA.get(),
                Items.COCOA_BEANS, ModItems.COFFEE.get());
        outputs.forEach((ingredient, output) -> {
            // mix takes the ingredient first and the water jar second, the reverse of hasMix in
            // the next test; the item names serve as failure messages.
            assertTrue(brewing.isIngredient(new ItemStack(ingredient)), ingredient.toString());
            assertTrue(brewing.mix(new ItemStack(ingredient), new ItemStack(ModItems.WATER_JAR.get())).is(output), output.toString());
        });
    }

    @Test
    void onlyAWaterJarWithABrewingIngredientMixes() {
        PotionBrewing brewing = brewing();
        ItemStack waterJar = new ItemStack(ModItems.WATER_JAR.get());
        // Neither an empty jar with sweet berries nor a glass bottle with cocoa beans mixes; of
        // these pairs only the water jar with glow berries does.
        assertFalse(brewing.hasMix(new ItemStack(ModItems.JAR.get()), new ItemStack(Items.SWEET_BERRIES)));
        assertFalse(brewing.hasMix(new ItemStack(Items.GLASS_BOTTLE), new ItemStack(Items.COCOA_BEANS)));
        assertFalse(brewing.hasMix(waterJar, new ItemStack(Items.APPLE)));
        assertFalse(brewing.isIngredient(new ItemStack(Items.APPLE)));
        assertTrue(brewing.hasMix(waterJar, new ItemStack(Items.GLOW_BERRIES)));
    }
}
