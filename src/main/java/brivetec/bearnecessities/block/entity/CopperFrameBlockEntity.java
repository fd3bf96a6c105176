/*
 * Keeps one optional filler block and a per-face texture choice for a copper frame, and exposes
 * both to rendering and lighting. Every change runs through setChangedAndSync, which marks the
 * entity for saving, recomputes light emission, refreshes client model data and pushes a block
 * update. State travels as NBT: saveAdditional feeds both disk saves and the client update tag,
 * and loadAdditional reads it back with a data version. On the client, loading an update packet
 * also triggers a re-render.
 */
package brivetec.bearnecessities.block.entity;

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

public class CopperFrameBlockEntity extends BlockEntity implements FramedMaterialLightSource, FramedTextureCyclable {
    /**
     * Air is the "no filler" marker, and hasCustomFiller treats both air and null as empty.
     */
    private static final BlockState DEFAULT = Blocks.AIR.defaultBlockState();
    private static final String FILLER_TEXTURES_TAG = "filler_textures";

    private BlockState fillerState = DEFAULT;
    private FramedTextureSelection fillerTextures = FramedTextureSelection.DEFAULT;

    public CopperFrameBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COPPER_FRAME_BE.get(), pos, state);
    }

    public BlockState getFillerState() {
        return fillerState;
    }

    public void setFillerState(BlockState state) {
        this.fillerState = state;
        // A new filler resets the per-face texture choices, because the old selection belonged to
        // a different block.
        this.fillerTextures = FramedTextureSelection.DEFAULT;
        this.setChangedAndSync();
    }

    public void clearFiller() {
        this.fillerState = DEFAULT;
        this.fillerTextures = FramedTextureSelection.DEFAULT;
        this.setChangedAndSync();
    }

    public boolean hasCustomFiller() {
        return this.fillerState != null && !this.fillerState.isAir();
    }

    public void cycleFillerTexture(Direction face) {
        this.fillerTextures = this.fillerTextures.cycle(face);
        this.setChangedAndSync();
    }

    @Override
    public boolean canCycleFramedTexture(BlockHitResult hitResult) {
        // Cycling is offered only when a non-air filler is present, so an empty frame ignores
        // texture-cycle clicks.
        return hasCustomFiller();
    }

    @Override
    public void cycleFramedTexture(BlockHitResult hitResult) {
        // The face that was hit decides which face's texture selection advances.
        cycleFillerTexture(hitResult.getDirection());
    }

    /**
     * Shared by every mutator. While the level is still null, only setChanged runs. Flag 3
     * combines neighbour notification with client sync, so clients receive the new data and
     * re-render.
     */
    private void setChangedAndSync() {
        this.setChanged();
        if (this.level != null) {
            FramedLightHelper.refreshLight(this);
            if (this.level.isClientSide()) {
                this.requestModelDataUpdate();
            }
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Light is refreshed again here because loadAdditional can run before the entity is
        // attached to a level.
        FramedLightHelper.refreshLight(this);
    }

    @Override
    public int getFramedLightEmission() {
        return FramedLightHelper.getMaximumEmission(this.fillerState);
    }

    @Override
    public ModelData getModelData() {
        return ModelData.builder()
                .with(ModelProperties.FILLER_STATE, this.fillerState)
                .with(ModelProperties.FILLER_TEXTURES, this.fillerTextures)
                .build();
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The update tag is the full saved state, so the first chunk sync to a client already
        // carries the filler and its textures.
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The version written here is what loadAdditional reads back and hands to
        // loadMaterialSlot.
        FramedMaterialHolder.saveDataVersion(tag);
        tag.put("filler", NbtUtils.writeBlockState(this.fillerState));
        FramedTextureSelection.save(tag, FILLER_TEXTURES_TAG, this.fillerTextures);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        int dataVersion = FramedMaterialHolder.readDataVersion(tag);
        // A tag without a "filler" key loads as an empty frame (air).
        if (tag.contains("filler")) {
            this.fillerState = FramedMaterialHolder.loadMaterialSlot(tag, "filler", registries, DEFAULT, dataVersion);
        } else {
            this.fillerState = DEFAULT;
        }
        this.fillerTextures = FramedTextureSelection.load(tag, FILLER_TEXTURES_TAG);
        FramedLightHelper.refreshLight(this);
        this.requestModelDataUpdate();
        // On the client, loadAdditional is where update packets land, so a block update is needed
        // to redraw with the new filler.
        if (this.level != null && this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }
}
