// Stand-in for net.minecraft.world.entity.LightningBolt (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private static final int LIFE_TICKS = 2;

    private boolean visualOnly;
    private int life = LIFE_TICKS;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void tick() {
        super.tick();
        // Only counts down and discards; never sets fire or hurts, unlike Minecraft.
        if (--life < 0) {
            discard();
        }
    }
}
