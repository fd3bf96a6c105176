/*
 * Extends the vanilla chest with two mimic materials, a primary filler and a secondary filler,
 * each paired with a per-face texture selection. These feed the model, the light level and client
 * sync, and air marks an empty slot. Every change goes through setChangedAndSync, which marks the
 * entity dirty, refreshes light, requests a model rebuild on the client and sends a block update.
 * That update's packet carries only the material data from getUpdateTag. Texture cycling targets
 * the secondary slot when the hit lands on the latch region, and the result is applied across the
 * chests the block reports as connected.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.FramedChestBlock;
import brivetec.bearnecessities.block.FramedInteractionRegions;
import brivetec.bearnecessities.client.model.ModelProperties;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public class FramedChestBlockEntity extends ChestBlockEntity implements FramedMaterialHolder, FramedMaterialLightSource, FramedTextureCyclable {
    private static final BlockState DEFAULT_PRIMARY = Blocks.AIR.defaultBlockState();
    private static final BlockState DEFAULT_SECONDARY = Blocks.AIR.defaultBlockState();
    private static final String PRIMARY_TEXTURES_TAG = "primary_textures";
    private static final String SECONDARY_TEXTURES_TAG = "secondary_textures";

    /**
     * Because both slots default to air, a new chest shows no mimic material until one is set.
     */
    private BlockState fillerState = DEFAULT_PRIMARY;
    private BlockState secondaryFillerState = DEFAULT_SECONDARY;
    private FramedTextureSelection fillerTextures = FramedTextureSelection.DEFAULT;
    private FramedTextureSelection secondaryTextures = FramedTextureSelection.DEFAULT;

    public FramedChestBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModFramedBlockEntities.FRAMED_CHEST_BE.get(), pos, blockState);
    }

    @Override
    public BlockState getFillerState() {
        return fillerState;
    }

    @Override
    public boolean hasCustomFiller() {
        return isCustomState(fillerState);
    }

    /**
     * Setting a material resets its texture selection, so a choice made for the previous material
     * does not carry over.
     */
    @Override
    public void setFillerState(BlockState mimicState) {
        this.fillerState = mimicState;
        this.fillerTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    @Override
    public void clearFiller() {
        this.fillerState = DEFAULT_PRIMARY;
        this.fillerTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    @Override
    public BlockState getSecondaryFillerState() {
        return secondaryFillerState;
    }

    @Override
    public void setSecondaryFillerState(BlockState mimicState) {
        this.secondaryFillerState = mimicState;
        this.secondaryTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    @Override
    public void clearSecondaryFiller() {
        this.secondaryFillerState = DEFAULT_SECONDARY;
        this.secondaryTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    /**
     * Copies both materials from any holder, but copies texture selections only from another
     * framed chest; any other holder leaves default selections.
     */
    public void copyMaterialsFrom(FramedMaterialHolder other) {
        this.fillerState = other.getFillerState();
        this.secondaryFillerState = other.getSecondaryFillerState();
        if (other instanceof FramedChestBlockEntity framedChest) {
            this.fillerTextures = framedChest.fillerTextures;
            this.secondaryTextures = framedChest.secondaryTextures;
        } else {
            this.fillerTextures = FramedTextureSelection.DEFAULT;
            this.secondaryTextures = FramedTextureSelection.DEFAULT;
        }
        setChangedAndSync();
    }

    /**
     * Cycling is allowed only when the targeted slot holds a non-air material.
     */
    @Override
    public boolean canCycleFramedTexture(BlockHitResult hitResult) {
        return isCustomState(targetsSecondary(hitResult) ? secondaryFillerState : fillerState);
    }

    /**
     * The next selection is computed once from this chest's current selection and written
     * unchanged to each chest that getConnectedChests returns, so linked chests end on the same
     * selection instead of each cycling its own. Without a level, or outside a FramedChestBlock,
     * only this entity changes.
     */
    @Override
    public void cycleFramedTexture(BlockHitResult hitResult) {
        boolean secondary = targetsSecondary(hitResult);
        FramedTextureSelection selection = secondary
                ? secondaryTextures.cycle(hitResult.getDirection())
                : fillerTextures.cycle(hitResult.getDirection());

        if (this.level != null && this.getBlockState().getBlock() instanceof FramedChestBlock chestBlock) {
            for (FramedChestBlockEntity connectedChest : chestBlock.getConnectedChests(this.level, this.worldPosition, this.getBlockState())) {
                connectedChest.setTextureSelection(secondary, selection);
            }
        } else {
            setTextureSelection(secondary, selection);
        }
    }

    private boolean targetsSecondary(BlockHitResult hitResult) {
        return FramedInteractionRegions.isChestLatch(getBlockState(), this.worldPosition, hitResult);
    }

    private void setTextureSelection(boolean secondary, FramedTextureSelection selection) {
        if (secondary) {
            this.secondaryTextures = selection;
        } else {
            this.fillerTextures = selection;
        }
        setChangedAndSync();
    }

    /**
     * Null and air both count as no custom material.
     */
    private static boolean isCustomState(@Nullable BlockState state) {
        return state != null && !state.isAir();
    }

    /**
     * On the server, sendBlockUpdated queues the packet built by getUpdatePacket. On the client,
     * it redraws the block after the model data request.
     */
    private void setChangedAndSync() {
        setChanged();
        if (this.level != null) {
            FramedLightHelper.refreshLight(this);
            if (this.level.isClientSide()) this.requestModelDataUpdate();
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    /**
     * Light is refreshed on load because the emission depends on filler states that were read from
     * the save.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        FramedLightHelper.refreshLight(this);
    }

    /**
     * The light level comes from FramedLightHelper combining both filler states.
     */
    @Override
    public int getFramedLightEmission() {
        return FramedLightHelper.getMaximumEmission(fillerState, secondaryFillerState);
    }

    /**
     * Built from the current fields on every call; after any change, requestModelDataUpdate is
     * what lets the client model pick up the new values.
     */
    public ModelData getModelData() {
        return ModelData.builder()
                .with(ModelProperties.FILLER_STATE, fillerState)
                .with(ModelProperties.SECONDARY_FILLER_STATE, secondaryFillerState)
                .with(ModelProperties.FILLER_TEXTURES, fillerTextures)
                .with(ModelProperties.SECONDARY_FILLER_TEXTURES, secondaryTextures)
                .build();
    }

    @Override
    protected Component getDefaultName() {
        return Component.literal("Framed Chest");
    }

    /**
     * Only material data goes to clients here, not the chest items.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveMaterials(tag);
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
        saveMaterials(tag);
    }

    /**
     * Writes a data version first so loadAdditional can read each material slot according to the
     * format it was saved in.
     */
    private void saveMaterials(CompoundTag tag) {
        FramedMaterialHolder.saveDataVersion(tag);
        tag.put("filler", NbtUtils.writeBlockState(fillerState));
        tag.put("secondary_filler", NbtUtils.writeBlockState(secondaryFillerState));
        FramedTextureSelection.save(tag, PRIMARY_TEXTURES_TAG, fillerTextures);
        FramedTextureSelection.save(tag, SECONDARY_TEXTURES_TAG, secondaryTextures);
    }

    /**
     * Each slot is read with the stored data version, and loadMaterialSlot is given the air
     * defaults.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        int dataVersion = FramedMaterialHolder.readDataVersion(tag);
        this.fillerState = FramedMaterialHolder.loadMaterialSlot(tag, "filler", registries, DEFAULT_PRIMARY, dataVersion);
        this.secondaryFillerState = FramedMaterialHolder.loadMaterialSlot(tag, "secondary_filler", registries, DEFAULT_SECONDARY, dataVersion);
        this.fillerTextures = FramedTextureSelection.load(tag, PRIMARY_TEXTURES_TAG);
        this.secondaryTextures = FramedTextureSelection.load(tag, SECONDARY_TEXTURES_TAG);
        FramedLightHelper.refreshLight(this);
        requestModelDataUpdate();
        // On the client this load also handles update packets, so the block is redrawn with the
        // new materials.
        if (this.level != null && this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }
}
