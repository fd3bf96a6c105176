// Stand-in for net.minecraft.world.entity.AgeableMob (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends LivingEntity {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean isBaby() {
        return age < 0;
    }

    @Override
    public void tick() {
        super.tick();
        // Ages client-side too, unlike Minecraft, which ages only on the server.
        if (age < 0) {
            age++;
        } else if (age > 0) {
            age--;
        }
    }
}
