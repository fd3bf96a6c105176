// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ());
        setOwner(shooter);
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 start = position();
        Vec3 motion = getDeltaMovement();
        Vec3 end = start.add(motion);
        HitResult hit = Entity.clipBlocks(level(), start, end, false);
        if (hit.getType() != HitResult.Type.MISS) {
            end = hit.getLocation();
        }
        EntityHitResult entityHit = findHitEntity(start, end);
        if (entityHit != null) {
            hit = entityHit;
        }
        // No projectile-impact event is posted before onHit, so nothing can cancel the hit, as
        // NeoForge handlers can in the game.
        if (hit.getType() != HitResult.Type.MISS && !level().isClientSide) {
            setPos(hit.getLocation());
            onHit(hit);
            return;
        }
        setPos(end);
        // Drag is always 0.99 here, whereas the game slows throwables to 0.8 per tick in water and
        // spawns bubbles.
        Vec3 slowed = motion.scale(0.99D);
        setDeltaMovement(isNoGravity() ? slowed : slowed.add(0.0D, -0.03D, 0.0D));
        if (getY() < level().getMinBuildHeight() - 64) {
            discard();
        }
    }

    @Nullable
    private EntityHitResult findHitEntity(Vec3 start, Vec3 end) {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return null;
        }
        EntityHitResult nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity entity : serverLevel.getAllEntities()) {
            if (!canHitEntity(entity)) {
                continue;
            }
            Vec3 point = clipBox(entity.getBoundingBox().inflate(0.3D), start, end);
            if (point != null) {
                double distance = start.distanceToSqr(point);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = new EntityHitResult(entity, point);
                }
            }
        }
        return nearest;
    }

    @Nullable
    private static Vec3 clipBox(AABB box, Vec3 start, Vec3 end) {
        double tMin = 0.0D;
        double tMax = 1.0D;
        double[] origin = {start.x, start.y, start.z};
        double[] delta = {end.x - start.x, end.y - start.y, end.z - start.z};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9D) {
                if (origin[axis] < min[axis] || origin[axis] > max[axis]) {
                    return null;
                }
                continue;
            }
            double t1 = (min[axis] - origin[axis]) / delta[axis];
            double t2 = (max[axis] - origin[axis]) / delta[axis];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) {
                return null;
            }
        }
        return start.add(end.subtract(start).scale(tMin));
    }
}
