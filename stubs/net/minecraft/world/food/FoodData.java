// Stand-in for net.minecraft.world.food.FoodData (not served here): only what Bear Necessities calls.
package net.minecraft.world.food;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class FoodData {
    private static final int MAX_FOOD = 20;

    private int foodLevel = MAX_FOOD;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    private void add(int nutrition, float saturation) {
        foodLevel = Mth.clamp(nutrition + foodLevel, 0, MAX_FOOD);
        saturationLevel = Mth.clamp(saturation + saturationLevel, 0.0F, (float) foodLevel);
    }

    public void eat(int nutrition, float saturationModifier) {
        add(nutrition, nutrition * saturationModifier * 2.0F);
    }

    public void eat(FoodProperties food) {
        add(food.nutrition(), food.saturation());
    }

    public void tick(Player player) {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                // Food drops here even on peaceful difficulty, where Minecraft keeps it.
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
        boolean hurt = player.getHealth() < player.getMaxHealth();
        // This stub has no naturalRegeneration game rule check, unlike Minecraft.
        if (saturationLevel > 0.0F && hurt && foodLevel >= MAX_FOOD) {
            if (++tickTimer >= 10) {
                float amount = Math.min(saturationLevel, 6.0F);
                player.heal(amount / 6.0F);
                addExhaustion(amount);
                tickTimer = 0;
            }
        } else if (foodLevel >= 18 && hurt) {
            if (++tickTimer >= 80) {
                player.heal(1.0F);
                addExhaustion(6.0F);
                tickTimer = 0;
            }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) {
                // Starving here always stops at 1 health; Minecraft stops at 10 on easy, 1 on
                // normal and never on hard.
                if (player.getHealth() > 1.0F) {
                    player.hurt(player.damageSources().starve(), 1.0F);
                }
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public boolean needsFood() {
        return foodLevel < MAX_FOOD;
    }

    public void addExhaustion(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
    }

    public void setSaturation(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }
}
