/*
 * Stores two material slots for an open stair block, a main filler and a secondary filler for the
 * tread, each with its own per-face texture selection. Every change to a slot resets or cycles its
 * textures, marks the entity dirty, refreshes light and resends the block so clients rebuild the
 * model. A hit on the tread region routes texture cycling to the secondary slot, and a hit
 * anywhere else routes it to the main slot. The saved tag is also the client update payload, so
 * loading on either side refreshes light and model data.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.CopperFramedOpenStairsBlock;
import brivetec.bearnecessities.block.FramedInteractionRegions;
import brivetec.bearnecessities.client.model.ModelProperties;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public class OpenStairsBlockEntity extends BlockEntity implements FramedMaterialLightSource, FramedTextureCyclable {
    /**
     * Air serves as the empty value for both slots, because isCustomState counts any air state as
     * no filler.
     */
    private static final BlockState DEFAULT_BODY = Blocks.AIR.defaultBlockState();
    private static final BlockState DEFAULT_SECONDARY = Blocks.AIR.defaultBlockState();

    private static final String BODY_TEXTURES_TAG = "filler_textures";
    private static final String SECONDARY_TEXTURES_TAG = "secondary_filler_textures";

    private BlockState fillerState = DEFAULT_BODY;
    private BlockState secondaryFillerState = DEFAULT_SECONDARY;

    private FramedTextureSelection fillerTextures = FramedTextureSelection.DEFAULT;
    private FramedTextureSelection secondaryTextures = FramedTextureSelection.DEFAULT;

    public OpenStairsBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.OPEN_STAIRS_BE.get(), pos, state);
    }

    public BlockState getFillerState() {
        return fillerState;
    }

    public void setFillerState(BlockState state) {
        fillerState = state;
        // The texture selection is reset because the previous selection was chosen for the old
        // material.
        fillerTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    public void clearFiller() {
        fillerState = DEFAULT_BODY;
        fillerTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    public boolean hasCustomFiller() {
        return isCustomState(fillerState);
    }

    /**
     * The face is the side of the block that was clicked, and only that face's texture advances.
     */
    public void cycleFillerTexture(Direction face) {
        fillerTextures = fillerTextures.cycle(face);
        setChangedAndSync();
    }

    public BlockState getSecondaryFillerState() {
        return secondaryFillerState;
    }

    public void setSecondaryFillerState(BlockState state) {
        secondaryFillerState = state;
        secondaryTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    public void clearSecondaryFiller() {
        secondaryFillerState = DEFAULT_SECONDARY;
        secondaryTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    public boolean hasCustomSecondaryFiller() {
        return isCustomState(secondaryFillerState);
    }

    public void cycleSecondaryTexture(Direction face) {
        secondaryTextures = secondaryTextures.cycle(face);
        setChangedAndSync();
    }

    @Override
    public boolean canCycleFramedTexture(BlockHitResult hitResult) {
        // The choice of slot is the same region test that cycleFramedTexture uses, so the
        // permission check and the action always look at the same slot, and cycling is allowed
        // only when that slot holds a non-air state.
        return FramedInteractionRegions.isOpenStairsTread(getBlockState(), worldPosition, hitResult)
                ? hasCustomSecondaryFiller()
                : hasCustomFiller();
    }

    @Override
    public void cycleFramedTexture(BlockHitResult hitResult) {
        Direction face = hitResult.getDirection();
        if (FramedInteractionRegions.isOpenStairsTread(getBlockState(), worldPosition, hitResult)) {
            cycleSecondaryTexture(face);
        } else {
            cycleFillerTexture(face);
        }
    }

    /**
     * Null counts as empty, the same as air.
     */
    private static boolean isCustomState(@Nullable BlockState state) {
        return state != null && !state.isAir();
    }

    /**
     * setChanged marks the entity for saving, and the light is refreshed because emission depends
     * on the filler states. The client asks for new model data, and passing the unchanged block
     * state as both old and new only signals listeners to resync and re-render.
     */
    private void setChangedAndSync() {
        setChanged();
        if (level != null) {
            FramedLightHelper.refreshLight(this);
            if (level.isClientSide()) {
                requestModelDataUpdate();
            }
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        FramedLightHelper.refreshLight(this);
    }

    @Override
    public int getFramedLightEmission() {
        // Emission is computed from both filler states, so a light-emitting material in either
        // slot can light the block.
        return FramedLightHelper.getMaximumEmission(fillerState, secondaryFillerState);
    }

    /**
     * The support flags are read from the block state and the fillers from this entity, so the
     * model gets both kinds of data in one object.
     */
    public ModelData getModelData() {
        BlockState state = getBlockState();
        return ModelData.builder()
                .with(ModelProperties.FILLER_STATE, fillerState)
                .with(ModelProperties.FILLER_TEXTURES, fillerTextures)
                .with(ModelProperties.SECONDARY_FILLER_STATE, secondaryFillerState)
                .with(ModelProperties.SECONDARY_FILLER_TEXTURES, secondaryTextures)
                .with(ModelProperties.OPEN_STAIRS_LEFT_SUPPORT,
                        state.getValue(CopperFramedOpenStairsBlock.LEFT_SUPPORT))
                .with(ModelProperties.OPEN_STAIRS_RIGHT_SUPPORT,
                        state.getValue(CopperFramedOpenStairsBlock.RIGHT_SUPPORT))
                .with(ModelProperties.OPEN_STAIRS_MIDDLE_SUPPORT,
                        state.getValue(CopperFramedOpenStairsBlock.MIDDLE_SUPPORT))
                .build();
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag, which is why sendBlockUpdated carries all slot
        // data to clients.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The data version is written first so that loadAdditional can hand it to loadMaterialSlot
        // when reading each slot.
        FramedMaterialHolder.saveDataVersion(tag);
        tag.put("filler", NbtUtils.writeBlockState(fillerState));
        tag.put("secondary_filler", NbtUtils.writeBlockState(secondaryFillerState));
        FramedTextureSelection.save(tag, BODY_TEXTURES_TAG, fillerTextures);
        FramedTextureSelection.save(tag, SECONDARY_TEXTURES_TAG, secondaryTextures);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        int dataVersion = FramedMaterialHolder.readDataVersion(tag);
        // The air defaults are passed as fallbacks so that a slot can be restored to empty.
        fillerState = FramedMaterialHolder.loadMaterialSlot(tag, "filler", registries, DEFAULT_BODY, dataVersion);
        secondaryFillerState = FramedMaterialHolder.loadMaterialSlot(
                tag, "secondary_filler", registries, DEFAULT_SECONDARY, dataVersion);
        fillerTextures = FramedTextureSelection.load(tag, BODY_TEXTURES_TAG);
        secondaryTextures = FramedTextureSelection.load(tag, SECONDARY_TEXTURES_TAG);
        // This method also runs on the client when an update packet arrives, so light and model
        // data are refreshed here and not only on load.
        FramedLightHelper.refreshLight(this);
        requestModelDataUpdate();
        // A client-side block update is needed to redraw the chunk with the new model data.
        if (level != null && level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }
}
