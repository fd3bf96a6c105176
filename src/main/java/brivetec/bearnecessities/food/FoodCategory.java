/*
 * Food categories that FoodAssemblyNutrition counts for variety bonuses and repetition penalties.
 */
package brivetec.bearnecessities.food;

public enum FoodCategory {
    GRAIN,
    PRODUCE,
    FRUIT,
    MEAT,
    PROTEIN,
    SWEET
}
