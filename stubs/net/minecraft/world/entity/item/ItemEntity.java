// Stand-in for net.minecraft.world.entity.item.ItemEntity (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;

    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(level.random.nextDouble() * 0.2D - 0.1D, 0.2D, level.random.nextDouble() * 0.2D - 0.1D);
        setItem(stack);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    public int getAge() {
        return age;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    public void setDefaultPickUpDelay() {
        setPickUpDelay(10);
    }

    @Override
    public void tick() {
        if (item.isEmpty()) {
            discard();
            return;
        }
        super.tick();
        if (!isNoGravity()) {
            move();
        }
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        age++;
        if (!level().isClientSide && age >= LIFETIME) {
            discard();
        }
    }

    private void move() {
        Vec3 motion = getDeltaMovement();
        if (!onGround()) {
            motion = motion.add(0.0D, -0.04D, 0.0D);
        }
        double nextY = getY() + motion.y;
        BlockPos below = BlockPos.containing(getX(), nextY, getZ());
        boolean landed = motion.y <= 0.0D && !level().getBlockState(below).isAir() && level().getFluidState(below).isEmpty();
        if (landed) {
            nextY = below.getY() + 1.0D;
            motion = new Vec3(motion.x, 0.0D, motion.z);
        }
        setOnGround(landed);
        setPos(getX() + motion.x, nextY, getZ() + motion.z);
        // Ground friction here is a fixed 0.588 (0.6 × 0.98), whatever block is underneath,
        // whereas Minecraft multiplies the friction of the block below by 0.98, so items on ice
        // would slide farther in the game than in this stub.
        double friction = landed ? 0.588D : 0.98D;
        setDeltaMovement(motion.x * friction, motion.y * 0.98D, motion.z * friction);
    }

    /** Moves the stack into the touching player's inventory, as far as it fits. */
    public void playerTouch(Player player) {
        // Unlike NeoForge's ItemEntity, no cancellable pre-pickup event is posted here, and the
        // item's designated target player is not checked before the stack is taken.
        if (level().isClientSide || pickupDelay > 0 || isRemoved()) {
            return;
        }
        int count = item.getCount();
        ItemStack original = item.copy();
        if (player.getInventory().add(item)) {
            if (item.isEmpty()) {
                discard();
                item.setCount(count);
            }
            NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Post(player, this, original));
        }
    }
}
