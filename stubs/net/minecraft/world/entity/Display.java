// Stand-in for net.minecraft.world.entity.Display (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    public static class ItemDisplay extends Display {
        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }
    }
}
