// Stand-in for net.minecraft.world.entity.Entity (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public boolean noPhysics;
    private boolean onGround;
    public int tickCount;
    private int remainingFireTicks;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean shiftKeyDown;
    @Nullable
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    private CompoundTag persistentData;
    @Nullable
    private DamageSources damageSources;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    protected int getPermissionLevel() {
        return 0;
    }

    public boolean hasPermissions(int level) {
        return getPermissionLevel() >= level;
    }

    // Position and motion

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        return position.y + type.getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(Vec3 pos) {
        setPos(pos);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public AABB getBoundingBox() {
        double halfWidth = type.getWidth() / 2.0D;
        return new AABB(position.x - halfWidth, position.y, position.z - halfWidth,
                position.x + halfWidth, position.y + type.getHeight(), position.z + halfWidth);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        // Unlike Minecraft, whose setXRot keeps any finite pitch as given, this stub wraps it by
        // 360 and clamps it to -90..90, so 100 becomes 90 and 400 becomes 40.
        this.xRot = Mth.clamp(xRot % 360.0F, -90.0F, 90.0F);
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void gameEvent(Holder<GameEvent> event) {
        level.gameEvent(this, event, position);
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public Vec3 getLookAngle() {
        float pitch = xRot * (Mth.PI / 180.0F);
        float yaw = -yRot * (Mth.PI / 180.0F);
        float cosYaw = Mth.cos(yaw);
        float sinYaw = Mth.sin(yaw);
        float cosPitch = Mth.cos(pitch);
        float sinPitch = Mth.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = position.x - x;
        double dy = position.y - y;
        double dz = position.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 point) {
        return position.distanceToSqr(point);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public HitResult pick(double range, float partialTick, boolean includeFluids) {
        // partialTick is ignored, and clipBlocks treats every non-air block as a full cube, where
        // Minecraft interpolates eye and view by partialTick and clips against real block outline
        // shapes.
        Vec3 start = getEyePosition();
        Vec3 end = start.add(getLookAngle().scale(range));
        return clipBlocks(level, start, end, includeFluids);
    }

    /**
     * Walks the voxels crossed by the segment and returns the first block that is not air
     * (water and lava count only when {@code includeFluids}); every such block counts as a full cube.
     */
    public static BlockHitResult clipBlocks(Level level, Vec3 start, Vec3 end, boolean includeFluids) {
        Vec3 delta = end.subtract(start);
        int x = Mth.floor(start.x);
        int y = Mth.floor(start.y);
        int z = Mth.floor(start.z);
        int stepX = delta.x > 0 ? 1 : delta.x < 0 ? -1 : 0;
        int stepY = delta.y > 0 ? 1 : delta.y < 0 ? -1 : 0;
        int stepZ = delta.z > 0 ? 1 : delta.z < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0D / delta.x);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0D / delta.y);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0D / delta.z);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - start.x : start.x - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - start.y : start.y - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - start.z : start.z - z);
        Direction face = null;
        double t = 0.0D;
        while (t <= 1.0D) {
            BlockPos pos = new BlockPos(x, y, z);
            if (isHittable(level, pos, includeFluids)) {
                Vec3 hit = start.add(delta.scale(t));
                return face == null ? new BlockHitResult(hit, Direction.UP, pos, true)
                        : new BlockHitResult(hit, face, pos, false);
            }
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                t = tMaxX;
                tMaxX += tDeltaX;
                x += stepX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY < tMaxZ) {
                t = tMaxY;
                tMaxY += tDeltaY;
                y += stepY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                z += stepZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.miss(end, nearestFace(delta), BlockPos.containing(end.x, end.y, end.z));
    }

    private static Direction nearestFace(Vec3 delta) {
        Direction nearest = Direction.NORTH;
        double best = Double.NEGATIVE_INFINITY;
        for (Direction direction : Direction.values()) {
            double dot = delta.x * direction.getStepX() + delta.y * direction.getStepY() + delta.z * direction.getStepZ();
            if (dot > best) {
                best = dot;
                nearest = direction;
            }
        }
        return nearest;
    }

    private static boolean isHittable(Level level, BlockPos pos, boolean includeFluids) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        return includeFluids || level.getFluidState(pos).isEmpty();
    }

    // Ticking and life cycle

    public void tick() {
        if (vehicle != null) {
            // A rider sits exactly at its vehicle's position here; Minecraft places it at the
            // vehicle's passenger attachment point.
            setPos(vehicle.position());
        }
        tickCount++;
        // Burning only counts down here; Minecraft also deals fire damage every 20 ticks to
        // entities that are not fire immune.
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        this.removalReason = reason;
        for (Entity passenger : List.copyOf(passengers)) {
            passenger.stopRiding();
        }
        stopRiding();
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(level.registryAccess());
        }
        return damageSources;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Minecraft also lets damage tagged to bypass invulnerability through and makes
        // fire-immune or fall-immune entities invulnerable to those sources; this stub checks
        // neither tag.
        return isRemoved() || invulnerable && !source.isCreativePlayer();
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setSilent(boolean silent) {
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void igniteForSeconds(float seconds) {
        int ticks = Mth.floor(seconds * 20.0F);
        if (remainingFireTicks < ticks) {
            remainingFireTicks = ticks;
        }
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public int getTicksFrozen() {
        // Fixed at 0, where Minecraft returns the entity's stored freeze counter.
        return 0;
    }

    // Tags and data

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // Riding

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public boolean startRiding(Entity target, boolean force) {
        // The force flag is ignored: any ride that forms no loop is accepted, while Minecraft,
        // unless forced, also needs canRide and the vehicle's canAddPassenger to agree.
        if (target == this || target.isRemoved() || vehicle == target) {
            return false;
        }
        for (Entity rider = target; rider != null; rider = rider.vehicle) {
            if (rider == this) {
                return false;
            }
        }
        if (isPassenger()) {
            stopRiding();
        }
        vehicle = target;
        target.passengers.add(this);
        setPos(target.getX(), target.getY(), target.getZ());
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // Drops

    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item) {
        return spawnAtLocation(new ItemStack(item));
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) {
            return null;
        }
        // No pickup delay is set here, where Minecraft calls setDefaultPickUpDelay on the new item
        // entity before adding it.
        ItemEntity entity = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Minecraft's enum also has reasons for chunk unloading and dimension change; this stub has
     * only these two.
     */
    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
