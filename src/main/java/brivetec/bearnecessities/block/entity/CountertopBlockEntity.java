/*
 * Stores two independent material slots for a countertop: a body filler and a top filler. Each
 * slot has its own per-face texture selection. Texture-cycle clicks are routed to one slot by
 * FramedInteractionRegions.isCountertopTop, based on where the block was hit. Light emission takes
 * the maximum over both slots. As with the other framed entities, every mutation goes through
 * setChangedAndSync. saveAdditional is reused for both disk saves and client sync, and
 * loadAdditional refreshes light and the model after reading.
 */
package brivetec.bearnecessities.block.entity;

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

public class CountertopBlockEntity extends BlockEntity implements FramedMaterialLightSource, FramedTextureCyclable {
    private static final BlockState DEFAULT_BODY = Blocks.AIR.defaultBlockState();
    private static final BlockState DEFAULT_TOP = Blocks.AIR.defaultBlockState();
    /**
     * The body slot uses the same "filler_textures" key as the single-filler copper frame, while
     * the top slot gets its own key.
     */
    private static final String BODY_TEXTURES_TAG = "filler_textures";
    private static final String TOP_TEXTURES_TAG = "top_filler_textures";

    private BlockState fillerState = DEFAULT_BODY;
    private BlockState topFillerState = DEFAULT_TOP;
    private FramedTextureSelection fillerTextures = FramedTextureSelection.DEFAULT;
    private FramedTextureSelection topTextures = FramedTextureSelection.DEFAULT;

    public CountertopBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COUNTERTOP_BE.get(), pos, state);
    }

    public BlockState getFillerState() {
        return fillerState;
    }

    public void setFillerState(BlockState state) {
        this.fillerState = state;
        // Setting either slot resets only that slot's texture selection; the other slot keeps its
        // choices.
        this.fillerTextures = FramedTextureSelection.DEFAULT;
        this.setChangedAndSync();
    }

    public void clearFiller() {
        this.fillerState = DEFAULT_BODY;
        this.fillerTextures = FramedTextureSelection.DEFAULT;
        this.setChangedAndSync();
    }

    public boolean hasCustomFiller() {
        return isCustomState(this.fillerState);
    }

    public void cycleFillerTexture(Direction face) {
        this.fillerTextures = this.fillerTextures.cycle(face);
        this.setChangedAndSync();
    }

    public BlockState getTopFillerState() {
        return topFillerState;
    }

    public void setTopFillerState(BlockState state) {
        this.topFillerState = state;
        this.topTextures = FramedTextureSelection.DEFAULT;
        this.setChangedAndSync();
    }

    public void clearTopFiller() {
        this.topFillerState = DEFAULT_TOP;
        this.topTextures = FramedTextureSelection.DEFAULT;
        this.setChangedAndSync();
    }

    public boolean hasCustomTopFiller() {
        return isCustomState(this.topFillerState);
    }

    public void cycleTopTexture(Direction face) {
        this.topTextures = this.topTextures.cycle(face);
        this.setChangedAndSync();
    }

    @Override
    public boolean canCycleFramedTexture(BlockHitResult hitResult) {
        // A hit in the top region checks only the top slot. Any other hit checks only the body, so
        // a countertop with just a top filler cannot be cycled by clicking its body.
        return FramedInteractionRegions.isCountertopTop(this.worldPosition, hitResult)
                ? hasCustomTopFiller()
                : hasCustomFiller();
    }

    @Override
    public void cycleFramedTexture(BlockHitResult hitResult) {
        Direction face = hitResult.getDirection();
        // The same region test as canCycleFramedTexture, so the slot that was checked is the slot
        // that gets cycled.
        if (FramedInteractionRegions.isCountertopTop(this.worldPosition, hitResult)) {
            cycleTopTexture(face);
        } else {
            cycleFillerTexture(face);
        }
    }

    /**
     * Null and air both mean "no material" for either slot.
     */
    private static boolean isCustomState(@Nullable BlockState state) {
        return state != null && !state.isAir();
    }

    /**
     * While the level is null, only setChanged runs. Once attached, light is recomputed from both
     * slots, client model data is refreshed, and flag 3 pushes the change to neighbours and
     * clients.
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
        // Light is recomputed once the entity joins the level, because loading may have happened
        // while the level was still null.
        FramedLightHelper.refreshLight(this);
    }

    @Override
    public int getFramedLightEmission() {
        // Either slot can make the countertop glow. The brighter of the two wins.
        return FramedLightHelper.getMaximumEmission(this.fillerState, this.topFillerState);
    }

    @Override
    public ModelData getModelData() {
        // The body slot reuses the generic filler properties, and the top slot uses
        // countertop-specific properties, so the model can render both.
        return ModelData.builder()
                .with(ModelProperties.FILLER_STATE, this.fillerState)
                .with(ModelProperties.FILLER_TEXTURES, this.fillerTextures)
                .with(ModelProperties.COUNTERTOP_TOP_STATE, this.topFillerState)
                .with(ModelProperties.COUNTERTOP_TOP_TEXTURES, this.topTextures)
                .build();
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The full saved state doubles as the client sync payload, so both slots and their
        // textures reach the client.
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
        // The data version is written before the slots so loadAdditional can pass it to
        // loadMaterialSlot for each slot.
        FramedMaterialHolder.saveDataVersion(tag);
        tag.put("filler", NbtUtils.writeBlockState(this.fillerState));
        tag.put("top_filler", NbtUtils.writeBlockState(this.topFillerState));
        FramedTextureSelection.save(tag, BODY_TEXTURES_TAG, this.fillerTextures);
        FramedTextureSelection.save(tag, TOP_TEXTURES_TAG, this.topTextures);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        int dataVersion = FramedMaterialHolder.readDataVersion(tag);
        // Unlike the copper frame, there is no key check here. Each slot passes its default to
        // loadMaterialSlot instead.
        this.fillerState = FramedMaterialHolder.loadMaterialSlot(tag, "filler", registries, DEFAULT_BODY, dataVersion);
        this.topFillerState = FramedMaterialHolder.loadMaterialSlot(tag, "top_filler", registries, DEFAULT_TOP, dataVersion);
        this.fillerTextures = FramedTextureSelection.load(tag, BODY_TEXTURES_TAG);
        this.topTextures = FramedTextureSelection.load(tag, TOP_TEXTURES_TAG);
        FramedLightHelper.refreshLight(this);
        this.requestModelDataUpdate();
        // Client-side loads come from update packets, so a block update is sent to re-render both
        // slots.
        if (this.level != null && this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }
}
