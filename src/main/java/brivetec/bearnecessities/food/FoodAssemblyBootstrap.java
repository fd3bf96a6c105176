/*
 * Fills the burger, sandwich, kebab and pizza ingredient catalogs in one call;
 * AssembledFoodItem.System.ingredients() reads these catalogs.
 */
package brivetec.bearnecessities.food;

public final class FoodAssemblyBootstrap {
    private FoodAssemblyBootstrap() {
    }

    public static void bootstrap() {
        SandwichIngredients.bootstrap();
        BurgerIngredients.bootstrap();
        KebabIngredients.bootstrap();
        PizzaIngredients.bootstrap();
    }
}
