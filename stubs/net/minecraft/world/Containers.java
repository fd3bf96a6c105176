// Stand-in for net.minecraft.world.Containers (not served here): only what Bear Necessities calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(i));
        }
    }

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        double spawnX = Math.floor(x) + 0.125 + level.random.nextDouble() * 0.75;
        double spawnY = Math.floor(y) + level.random.nextDouble() * 0.75;
        double spawnZ = Math.floor(z) + 0.125 + level.random.nextDouble() * 0.75;
        while (!stack.isEmpty()) {
            ItemEntity entity = new ItemEntity(level, spawnX, spawnY, spawnZ, stack.split(level.random.nextInt(21) + 10));
            // Unlike Minecraft, which gives each dropped item a small random motion, this stub
            // leaves it unset.
            level.addFreshEntity(entity);
        }
    }
}
