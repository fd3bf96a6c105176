// Stand-in for net.minecraft.world.entity.projectile.Projectile (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    @Nullable
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) {
            return cachedOwner;
        }
        if (ownerUUID != null && level() instanceof ServerLevel serverLevel) {
            cachedOwner = serverLevel.getEntity(ownerUUID);
        }
        return cachedOwner;
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        float degToRad = Mth.PI / 180.0F;
        float x = -Mth.sin(yRot * degToRad) * Mth.cos(xRot * degToRad);
        float y = -Mth.sin((xRot + zRot) * degToRad);
        float z = Mth.cos(yRot * degToRad) * Mth.cos(xRot * degToRad);
        Vec3 direction = new Vec3(x, y, z).normalize().add(
                random.nextGaussian() * 0.0075D * inaccuracy,
                random.nextGaussian() * 0.0075D * inaccuracy,
                random.nextGaussian() * 0.0075D * inaccuracy).scale(velocity);
        setDeltaMovement(direction);
        double horizontal = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
        setYRot((float) (Math.atan2(direction.x, direction.z) * 180.0D / Math.PI));
        setXRot((float) (Math.atan2(direction.y, horizontal) * 180.0D / Math.PI));
        Vec3 shooterMotion = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(shooterMotion.x, shooter.onGround() ? 0.0D : shooterMotion.y, shooterMotion.z));
    }

    protected boolean canHitEntity(Entity target) {
        if (!target.isAlive() || target.noPhysics || target == this) {
            return false;
        }
        Entity owner = getOwner();
        // Here the owner becomes hittable once tickCount passes 2; the game instead waits until
        // the projectile has left the owner's bounding box and also spares entities riding the
        // same vehicle as the owner.
        return owner == null || target != owner || tickCount > 2;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }
}
