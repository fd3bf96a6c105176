/*
 * Holds two filler block states plus a texture selection for each, so one furniture block can show
 * a primary and a secondary material. A player's hit is turned into block-local coordinates and
 * rotated to a north-facing frame, so one set of box bounds decides which material a texture cycle
 * acts on. Every filler or texture change goes through setChangedAndSync, which marks the entity
 * dirty, rechecks light, refreshes client model data and sends a block update. Sitting is done by
 * riding an invisible item display entity. Its UUID is saved to disk but stripped from the client
 * update tag, and the entity is reused only while it still carries the seat tag at the expected
 * spot.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.FramedFurnitureBlock;
import brivetec.bearnecessities.client.model.ModelProperties;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public final class FramedFurnitureBlockEntity extends BlockEntity implements FramedMaterialLightSource,
        FramedTextureCyclable {
    /**
     * Air in either slot means the slot is empty, because isCustomState treats air as not custom.
     */
    private static final BlockState DEFAULT_PRIMARY = Blocks.AIR.defaultBlockState();
    private static final BlockState DEFAULT_SECONDARY = Blocks.AIR.defaultBlockState();

    private static final String PRIMARY_TEXTURES_TAG = "primary_textures";
    private static final String SECONDARY_TEXTURES_TAG = "secondary_textures";
    /**
     * Entity tag placed on spawned seats; isOwnedSeatAt requires it before reusing or discarding
     * an entity.
     */
    private static final String SEAT_TAG = "bearnecessities_furniture_seat";

    private BlockState fillerState = DEFAULT_PRIMARY;
    private BlockState secondaryFillerState = DEFAULT_SECONDARY;
    private FramedTextureSelection fillerTextures = FramedTextureSelection.DEFAULT;
    private FramedTextureSelection secondaryTextures = FramedTextureSelection.DEFAULT;
    /**
     * UUID of the seat entity spawned by sit; it is null when there is none and is saved under
     * "seat".
     */
    @Nullable private UUID seatUuid;

    public FramedFurnitureBlockEntity(BlockPos pos, BlockState state) {
        super(ModFramedBlockEntities.FRAMED_FURNITURE_BE.get(), pos, state);
    }

    public BlockState getFillerState() { return fillerState; }

    public BlockState getSecondaryFillerState() { return secondaryFillerState; }

    public boolean hasCustomFiller() { return isCustomState(fillerState); }

    public boolean hasCustomSecondaryFiller() { return isCustomState(secondaryFillerState); }

    /**
     * Setting a new material resets that slot's texture selection to DEFAULT, so a selection made
     * for the previous material is not carried over.
     */
    public void setFillerState(BlockState state) {
        fillerState = state; fillerTextures = FramedTextureSelection.DEFAULT; setChangedAndSync();
    }

    public void clearFiller() {
        fillerState = DEFAULT_PRIMARY; fillerTextures = FramedTextureSelection.DEFAULT; setChangedAndSync();
    }

    public void setSecondaryFillerState(BlockState state) {
        secondaryFillerState = state; secondaryTextures = FramedTextureSelection.DEFAULT; setChangedAndSync();
    }

    public void clearSecondaryFiller() {
        secondaryFillerState = DEFAULT_SECONDARY; secondaryTextures = FramedTextureSelection.DEFAULT; setChangedAndSync();
    }

    @Override
    public boolean canCycleFramedTexture(BlockHitResult hitResult) {
        // The part that was hit decides which slot must be filled; cycling is offered only when
        // that slot holds a non-air state.
        return targetsSecondary(hitResult) ? hasCustomSecondaryFiller() : hasCustomFiller();
    }

    @Override
    public void cycleFramedTexture(BlockHitResult hitResult) {
        // The hit face is passed to cycle, and only the selection of the part that was hit is
        // replaced.
        if (targetsSecondary(hitResult)) secondaryTextures = secondaryTextures.cycle(hitResult.getDirection());
        else fillerTextures = fillerTextures.cycle(hitResult.getDirection());
        setChangedAndSync();
    }

    public void sit(Player player, double height, double forwardOffset) {
        // Seats are spawned only on the server, and a player who is already riding something is
        // ignored.
        if (!(level instanceof ServerLevel serverLevel) || player.isPassenger()) return;
        // Yaw and pitch are captured before mounting so they can be put back after startRiding.
        float yaw = player.getYRot();
        float pitch = player.getXRot();
        Vec3 expectedPosition = getSeatPosition(height, forwardOffset);
        // getEntity gives null when the saved UUID matches no loaded entity.
        Entity seat = seatUuid == null ? null : serverLevel.getEntity(seatUuid);
        // A saved seat that is gone, is the wrong type, lacks the tag or sits elsewhere is
        // forgotten, and a new one is spawned; calling sit with a different height or offset
        // therefore spawns a fresh seat.
        if (!isOwnedSeatAt(seat, expectedPosition)) { seatUuid = null; seat = null; }
        if (seat == null) {
            // An invisible item display serves as the rideable seat entity
            Entity display = EntityType.ITEM_DISPLAY.create(serverLevel);
            // create can return null, in which case the player does not sit.
            if (display == null) return;
            display.setPos(expectedPosition.x, expectedPosition.y, expectedPosition.z);
            display.setNoGravity(true);
            display.setInvulnerable(true);
            display.setSilent(true);
            display.noPhysics = true;
            display.addTag(SEAT_TAG);
            serverLevel.addFreshEntity(display);
            seat = display;
            seatUuid = display.getUUID();
            // Only marks the entity dirty so the new UUID is saved; the seat is never sent to
            // clients, so no sync is needed.
            setChanged();
        }
        // A seat that already has a passenger is not shared. The view direction is restored only
        // when mounting succeeds.
        if (seat.getPassengers().isEmpty() && player.startRiding(seat, true)) {
            player.setYRot(yaw); player.setYHeadRot(yaw); player.setXRot(pitch);
        }
    }

    /**
     * Discards the seat only if it passes the ownership check at the type's configured position;
     * the UUID is cleared in every case, even for tables, which have no configured position.
     */
    public void removeSeat() {
        if (seatUuid != null && level instanceof ServerLevel serverLevel) {
            Entity seat = serverLevel.getEntity(seatUuid);
            Vec3 expectedPosition = getConfiguredSeatPosition();
            if (expectedPosition != null && isOwnedSeatAt(seat, expectedPosition)) seat.discard();
        }
        seatUuid = null;
        setChanged();
    }

    /**
     * Centres on the block and shifts along the facing; e.g. facing north (stepZ -1) with offset
     * 1/16 and height 7/16 gives (x+0.5, y+0.4375, z+0.4375).
     */
    private Vec3 getSeatPosition(double height, double forwardOffset) {
        var direction = getBlockState().getValue(FramedFurnitureBlock.FACING);
        return new Vec3(worldPosition.getX() + 0.5 + direction.getStepX() * forwardOffset,
                worldPosition.getY() + height, worldPosition.getZ() + 0.5 + direction.getStepZ() * forwardOffset);
    }

    @Nullable
    private Vec3 getConfiguredSeatPosition() {
        // Returns null when the current block is not furniture, so removeSeat discards nothing.
        if (!(getBlockState().getBlock() instanceof FramedFurnitureBlock furniture)) return null;
        return switch (furniture.getFurnitureType()) {
            // removeSeat discards only a seat found at these positions, so a seat that sit spawned
            // at another height or offset is not discarded here.
            case CHAIR -> getSeatPosition(6.0 / 16.0 + 1.0 / 16.0, 1.0 / 16.0);
            case STOOL -> getSeatPosition(10.0 / 16.0 + 1.0 / 16.0, 0.0);
            case TABLE -> null;
        };
    }

    /**
     * distanceToSqr ≤ 0.0001 accepts a seat within 0.01 blocks of the expected point.
     */
    private static boolean isOwnedSeatAt(@Nullable Entity seat, Vec3 expectedPosition) {
        return seat != null && !seat.isRemoved() && seat.getType() == EntityType.ITEM_DISPLAY
                && seat.getTags().contains(SEAT_TAG) && seat.position().distanceToSqr(expectedPosition) <= 0.0001;
    }

    /**
     * Non-furniture blocks always target the primary material. Stools target the secondary above
     * 11/16 and tables from 13/16 up, while chairs use box tests.
     */
    private boolean targetsSecondary(BlockHitResult hitResult) {
        if (!(getBlockState().getBlock() instanceof FramedFurnitureBlock furniture)) return false;
        Vec3 hit = hitResult.getLocation();
        // Subtracting the block origin gives coordinates in the 0..1 range, which are then rotated
        // so the bounds below apply for every facing.
        Vec3 local = toNorthFacing(hit.x - worldPosition.getX(), hit.y - worldPosition.getY(), hit.z - worldPosition.getZ(),
                getBlockState().getValue(FramedFurnitureBlock.FACING));
        return switch (furniture.getFurnitureType()) {
            case CHAIR -> isChairSeatOrBack(local);
            case STOOL -> local.y >= 10.0 / 16.0 + 1.0 / 16.0;
            case TABLE -> local.y >= 13.0 / 16.0;
        };
    }

    // Expects block-local coordinates of a chair rotated to face north
    private static boolean isChairSeatOrBack(Vec3 local) {
        // The seat box spans 2/16 to 14/16 on x and z, and runs from 6/16 up to 0.500625 in
        // height.
        boolean seat = local.y >= 6.0 / 16.0 && local.y <= 0.500625
                && local.x >= 2.0 / 16.0 && local.x <= 14.0 / 16.0 && local.z >= 2.0 / 16.0 && local.z <= 14.0 / 16.0;
        // Back box: at or above 11/16 in height, x from 4/16 to 12/16, and z at 12/16 or more, the
        // rear edge in the north-facing frame.
        boolean back = local.y >= 11.0 / 16.0 && local.x >= 4.0 / 16.0 && local.x <= 12.0 / 16.0 && local.z >= 12.0 / 16.0;
        return seat || back;
    }

    /**
     * For example, facing east, a hit at (0.9, y, 0.2) maps to (0.2, y, 0.1). North and any
     * vertical value fall to the default and are left unchanged.
     */
    private static Vec3 toNorthFacing(double x, double y, double z, Direction facing) {
        return switch (facing) {
            default -> new Vec3(x, y, z);
            case SOUTH -> new Vec3(1.0 - x, y, 1.0 - z);
            case EAST -> new Vec3(z, y, 1.0 - x);
            case WEST -> new Vec3(1.0 - z, y, x);
        };
    }

    /**
     * Null and air both count as no custom filler.
     */
    private static boolean isCustomState(@Nullable BlockState state) { return state != null && !state.isAir(); }

    private void setChangedAndSync() {
        // With no level, nothing beyond marking dirty is done.
        setChanged(); if (level == null) return;
        FramedLightHelper.refreshLight(this);
        // Model data is refreshed only on the client. Flags 3 on sendBlockUpdated notify
        // neighbours and push the update to clients.
        if (level.isClientSide()) requestModelDataUpdate();
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Rechecks light once loaded so the fillers' emission takes effect.
        FramedLightHelper.refreshLight(this);
    }

    @Override
    public int getFramedLightEmission() {
        // The brighter of the two fillers sets the block's light.
        return FramedLightHelper.getMaximumEmission(fillerState, secondaryFillerState);
    }

    @Override
    public ModelData getModelData() {
        return ModelData.builder()
                .with(ModelProperties.FILLER_STATE, fillerState)
                .with(ModelProperties.SECONDARY_FILLER_STATE, secondaryFillerState)
                .with(ModelProperties.FILLER_TEXTURES, fillerTextures)
                .with(ModelProperties.SECONDARY_FILLER_TEXTURES, secondaryTextures)
                .build();
    }

    /**
     * The update tag reuses the full save data, so clients receive both fillers and both texture
     * selections.
     */
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        // The seat entity is tracked on the server only
        tag.remove("seat");
        return tag;
    }
    @Override @Nullable public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag built by getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The data version is written so loadAdditional can hand it to loadMaterialSlot when
        // decoding the fillers.
        FramedMaterialHolder.saveDataVersion(tag);
        tag.put("filler", NbtUtils.writeBlockState(fillerState));
        tag.put("secondary_filler", NbtUtils.writeBlockState(secondaryFillerState));
        FramedTextureSelection.save(tag, PRIMARY_TEXTURES_TAG, fillerTextures);
        FramedTextureSelection.save(tag, SECONDARY_TEXTURES_TAG, secondaryTextures);
        if (seatUuid != null) tag.putUUID("seat", seatUuid);
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        int dataVersion = FramedMaterialHolder.readDataVersion(tag);
        // Slots missing from the tag fall back to air through the supplied default.
        fillerState = FramedMaterialHolder.loadMaterialSlot(tag, "filler", registries, DEFAULT_PRIMARY, dataVersion);
        secondaryFillerState = FramedMaterialHolder.loadMaterialSlot(tag, "secondary_filler", registries,
                DEFAULT_SECONDARY, dataVersion);
        fillerTextures = FramedTextureSelection.load(tag, PRIMARY_TEXTURES_TAG);
        secondaryTextures = FramedTextureSelection.load(tag, SECONDARY_TEXTURES_TAG);
        // A missing key clears the seat, so client copies built from the update tag never hold a
        // UUID.
        seatUuid = tag.hasUUID("seat") ? tag.getUUID("seat") : null;
        FramedLightHelper.refreshLight(this);
        // When a tag arrives on the client, the model data and block update make the block redraw
        // with the new materials.
        requestModelDataUpdate();
        if (level != null && level.isClientSide()) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }
}
