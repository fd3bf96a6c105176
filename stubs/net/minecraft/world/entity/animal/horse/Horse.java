// Stand-in for net.minecraft.world.entity.animal.horse.Horse (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Horse extends AgeableMob {
    private static final int IN_LOVE_TICKS = 600;

    private boolean tamed;
    private int inLove;

    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public boolean isInLove() {
        return inLove > 0;
    }

    public void setInLove(@Nullable Player player) {
        // The player is ignored; the game records it as the love cause.
        inLove = IN_LOVE_TICKS;
    }

    @Override
    public void tick() {
        super.tick();
        if (inLove > 0) {
            inLove--;
        }
    }
}
