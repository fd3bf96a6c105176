// Stand-in for net.minecraft.world.entity.vehicle.ChestBoat (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ChestBoat extends Boat {
    private static final int CONTAINER_SIZE = 27;

    private final NonNullList<ItemStack> itemStacks = NonNullList.withSize(CONTAINER_SIZE, ItemStack.EMPTY);

    public ChestBoat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    public Item getDropItem() {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(getVariant().getName() + "_chest_boat"));
    }

    @Override
    protected void destroy(DamageSource source, boolean creative) {
        // These stacks drop without the doEntityDrops game rule check that Minecraft makes.
        for (ItemStack stack : itemStacks) {
            spawnAtLocation(stack);
        }
        itemStacks.clear();
        super.destroy(source, creative);
    }
}
