/*
 * Holds primary and secondary filler states with one texture selection each for framed blocks, and
 * exposes them as FramedMaterialHolder, a light source and a texture-cyclable target. The upper
 * half of a door always uses the secondary slot. On a checkerboard, the quadrant of the hit face
 * picks the slot, and other blocks use only the primary slot. Changes pass through
 * setChangedAndSync, which marks the entity dirty, rechecks light, refreshes client model data and
 * sends a block update. Loading reads the raw "filler" and "secondary_filler" compounds and falls
 * back to air when a key is missing.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.FramedCheckerboardBlock;
import brivetec.bearnecessities.block.FramedDoorBlock;
import brivetec.bearnecessities.client.model.ModelProperties;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public class FramedMaterialBlockEntity extends BlockEntity implements FramedMaterialHolder,
        FramedMaterialLightSource, FramedTextureCyclable {
    /**
     * Air marks a slot as empty for isCustomState and light emission.
     */
    private static final BlockState DEFAULT_PRIMARY = Blocks.AIR.defaultBlockState();
    private static final BlockState DEFAULT_SECONDARY = Blocks.AIR.defaultBlockState();

    private static final String PRIMARY_TEXTURES_TAG = "primary_textures";
    private static final String SECONDARY_TEXTURES_TAG = "secondary_textures";

    private BlockState fillerState = DEFAULT_PRIMARY;
    private BlockState secondaryFillerState = DEFAULT_SECONDARY;
    private FramedTextureSelection fillerTextures = FramedTextureSelection.DEFAULT;
    private FramedTextureSelection secondaryTextures = FramedTextureSelection.DEFAULT;

    public FramedMaterialBlockEntity(BlockPos pos, BlockState state) {
        super(ModFramedBlockEntities.FRAMED_MATERIAL_BE.get(), pos, state);
    }

    @Override
    public BlockState getFillerState() {
        return fillerState;
    }

    @Override
    public void setFillerState(BlockState state) {
        // A new material resets that slot's texture selection to DEFAULT.
        fillerState = state; fillerTextures = FramedTextureSelection.DEFAULT; setChangedAndSync();
    }

    @Override
    public void clearFiller() {
        fillerState = DEFAULT_PRIMARY; fillerTextures = FramedTextureSelection.DEFAULT; setChangedAndSync();
    }

    @Override
    public BlockState getSecondaryFillerState() {
        return secondaryFillerState;
    }

    @Override
    public void setSecondaryFillerState(BlockState state) {
        secondaryFillerState = state; secondaryTextures = FramedTextureSelection.DEFAULT; setChangedAndSync();
    }

    @Override
    public void clearSecondaryFiller() {
        secondaryFillerState = DEFAULT_SECONDARY; secondaryTextures = FramedTextureSelection.DEFAULT; setChangedAndSync();
    }

    @Override
    public boolean canCycleFramedTexture(BlockHitResult hitResult) {
        // Cycling is offered only when the slot chosen by the hit holds a non-air state.
        return isCustomState(targetsSecondary(hitResult) ? secondaryFillerState : fillerState);
    }

    @Override
    public void cycleFramedTexture(BlockHitResult hitResult) {
        // The hit face is passed to cycle, and only the targeted slot's selection changes.
        if (targetsSecondary(hitResult)) secondaryTextures = secondaryTextures.cycle(hitResult.getDirection());
        else fillerTextures = fillerTextures.cycle(hitResult.getDirection());
        setChangedAndSync();
    }

    private boolean targetsSecondary(BlockHitResult hitResult) {
        // On the upper half of a door, every hit targets the secondary slot whatever its location.
        if (getBlockState().getBlock() instanceof FramedDoorBlock
                && getBlockState().getValue(FramedDoorBlock.HALF) == DoubleBlockHalf.UPPER) {
            return true;
        }
        // Blocks that are neither doors nor checkerboards always target the primary slot.
        if (!(getBlockState().getBlock() instanceof FramedCheckerboardBlock)) return false;
        // Gives block-local coordinates in the 0..1 range.
        Vec3 local = hitResult.getLocation().subtract(worldPosition.getX(), worldPosition.getY(), worldPosition.getZ());
        Direction face = hitResult.getDirection();
        double u;
        double v;
        // u and v are the two coordinates lying in the hit face's plane. For example, a top-face
        // hit at x 0.2, z 0.7 gives u < 0.5 but not v < 0.5, so it targets the secondary slot.
        if (face.getAxis() == Direction.Axis.Y) { u = local.x; v = local.z; }
        else if (face.getAxis() == Direction.Axis.Z) { u = local.x; v = local.y; }
        else { u = local.z; v = local.y; }
        // Diagonally opposite quadrants of the hit face share a material
        return (u < 0.5) != (v < 0.5);
    }

    /**
     * Null and air both count as no custom filler.
     */
    private static boolean isCustomState(@Nullable BlockState state) { return state != null && !state.isAir(); }

    private void setChangedAndSync() {
        setChanged();
        // With no level, only the dirty mark is set.
        if (level == null) return;
        FramedLightHelper.refreshLight(this);
        // Model data is refreshed only on the client. Flags 3 notify neighbours and push the
        // change to clients.
        if (level.isClientSide()) requestModelDataUpdate();
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Rechecks light once loaded so the fillers' emission is applied.
        FramedLightHelper.refreshLight(this);
    }

    @Override
    public int getFramedLightEmission() {
        // The brighter of the two fillers decides the block's light.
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
     * The update tag is the full save data, and the update packet carries it to clients.
     */
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) { CompoundTag tag = new CompoundTag(); saveAdditional(tag, registries); return tag; }
    @Override @Nullable public Packet<ClientGamePacketListener> getUpdatePacket() { return ClientboundBlockEntityDataPacket.create(this); }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Air is written as well, so a cleared slot reads back as air.
        tag.put("filler", NbtUtils.writeBlockState(fillerState));
        tag.put("secondary_filler", NbtUtils.writeBlockState(secondaryFillerState));
        FramedTextureSelection.save(tag, PRIMARY_TEXTURES_TAG, fillerTextures);
        FramedTextureSelection.save(tag, SECONDARY_TEXTURES_TAG, secondaryTextures);
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key leaves the slot as air. lookupOrThrow needs the block registry to be
        // present in the given provider.
        fillerState = tag.contains("filler") ? NbtUtils.readBlockState(registries.lookupOrThrow(Registries.BLOCK), tag.getCompound("filler")) : DEFAULT_PRIMARY;
        secondaryFillerState = tag.contains("secondary_filler") ? NbtUtils.readBlockState(registries.lookupOrThrow(Registries.BLOCK), tag.getCompound("secondary_filler")) : DEFAULT_SECONDARY;
        fillerTextures = FramedTextureSelection.load(tag, PRIMARY_TEXTURES_TAG);
        secondaryTextures = FramedTextureSelection.load(tag, SECONDARY_TEXTURES_TAG);
        // On the client, the model data request and block update redraw the block after tag data
        // arrives.
        FramedLightHelper.refreshLight(this);
        requestModelDataUpdate();
        if (level != null && level.isClientSide()) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }
}
