// Stand-in for net.minecraft.world.entity.item.FallingBlockEntity (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Fallable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.AIR.defaultBlockState();
    private boolean dropItem = true;
    private boolean hurtEntities;
    private int fallDamageMax = 40;
    private float fallDamagePerDistance;
    private double fallStartY;
    public int time;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.FALLING_BLOCK, level);
        this.blockState = state;
        setPos(x, y, z);
        this.fallStartY = y;
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        // The state is used as given; the game first sets any waterlogged property to false.
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, state);
        level.setBlock(pos, level.getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setHurtsEntities(float fallDamagePerDistance, int fallDamageMax) {
        this.hurtEntities = true;
        this.fallDamagePerDistance = fallDamagePerDistance;
        this.fallDamageMax = fallDamageMax;
    }

    public void disableDrop() {
        this.dropItem = false;
    }

    @Override
    public void tick() {
        super.tick();
        time++;
        Level level = level();
        if (!isNoGravity()) {
            setDeltaMovement(getDeltaMovement().add(0.0D, -0.04D, 0.0D));
        }
        Vec3 motion = getDeltaMovement();
        double nextY = getY() + motion.y;
        BlockPos below = BlockPos.containing(getX(), nextY, getZ());
        if (level.isClientSide) {
            setPos(getX(), nextY, getZ());
            return;
        }
        // Any non-air block stops the fall; the game moves with collision and lands only where the
        // block can replace and survive, otherwise dropping it.
        if (!level.getBlockState(below).isAir() || below.getY() < level.getMinBuildHeight()) {
            land(level, below.above());
            return;
        }
        setPos(getX(), nextY, getZ());
        setDeltaMovement(motion.scale(0.98D));
        if (time > 600) {
            breakAfterFall(level, blockPosition());
        }
    }

    private void land(Level level, BlockPos pos) {
        setPos(getX(), pos.getY(), getZ());
        if (hurtEntities) {
            hurtEntitiesBelow((float) (fallStartY - pos.getY()));
        }
        BlockState current = level.getBlockState(pos);
        if (current.isAir() && pos.getY() >= level.getMinBuildHeight()) {
            level.setBlock(pos, blockState, Block.UPDATE_ALL);
            discard();
            if (blockState.getBlock() instanceof Fallable fallable) {
                fallable.onLand(level, pos, blockState, current, this);
            }
        } else {
            breakAfterFall(level, pos);
        }
    }

    private void breakAfterFall(Level level, BlockPos pos) {
        discard();
        if (dropItem) {
            spawnAtLocation(blockState.getBlock());
        }
        if (blockState.getBlock() instanceof Fallable fallable) {
            fallable.onBrokenAfterFall(level, pos, this);
        }
    }

    private void hurtEntitiesBelow(float fallDistance) {
        int blocksFallen = Mth.ceil(fallDistance - 1.0F);
        if (blocksFallen <= 0 || !(level() instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }
        float damage = Math.min(Mth.floor(blocksFallen * fallDamagePerDistance), fallDamageMax);
        for (Entity entity : serverLevel.getEntities(this, getBoundingBox())) {
            if (entity instanceof LivingEntity living) {
                // Always the generic falling-block source; the game asks a Fallable block for its
                // own source, as anvils do.
                living.hurt(damageSources().fallingBlock(this), damage);
            }
        }
    }
}
