// Stand-in for net.minecraft.world.food.FoodProperties (not served here): only what Bear Necessities calls.
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
    }
    public static class PossibleEffect {
    }
}
