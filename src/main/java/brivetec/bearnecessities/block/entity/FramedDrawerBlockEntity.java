/*
 * Stores 27 slots of items along with two material slots, body and drawer front, each with its own
 * texture selection. The items sit in an ItemStackHandler, reached through the vanilla Container
 * methods and shown in a three-row chest menu. The materials feed the model data, the light level
 * and the update tag; the inventory only goes to disk. Each material or texture change runs
 * setChangedAndSync, and loading runs the same refreshes. Opening players are counted so one sound
 * plays when the drawer opens and one when it closes.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.FramedInteractionRegions;
import brivetec.bearnecessities.client.model.ModelProperties;
import brivetec.bearnecessities.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * A framed drawer: a barrel-sized container whose body and drawer front each take a block material.
 */
public class FramedDrawerBlockEntity extends BlockEntity implements Container, MenuProvider,
        FramedMaterialLightSource, FramedTextureCyclable {
    /**
     * Air marks an unset body; clearFiller resets to it and load falls back to it.
     */
    private static final BlockState DEFAULT_BODY = Blocks.AIR.defaultBlockState();
    /**
     * Air marks an unset drawer front, used the same way as the body default.
     */
    private static final BlockState DEFAULT_DRAWER = Blocks.AIR.defaultBlockState();
    private static final String INVENTORY_TAG = "inventory";
    /**
     * Save and load share these keys, so renaming either one stops existing saves from loading
     * their textures.
     */
    private static final String BODY_TEXTURES_TAG = "filler_textures";
    private static final String DRAWER_TEXTURES_TAG = "drawer_filler_textures";
    /**
     * ChestMenu.threeRows shows 3 rows of 9, which covers slots 0 to 26 here.
     */
    private static final int SLOT_COUNT = 27;

    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            // Only marks the entity dirty; no client sync, since the update tag does not carry
            // items.
            setChanged();
        }
    };

    private BlockState fillerState = DEFAULT_BODY;
    private BlockState drawerFillerState = DEFAULT_DRAWER;
    private FramedTextureSelection fillerTextures = FramedTextureSelection.DEFAULT;
    private FramedTextureSelection drawerTextures = FramedTextureSelection.DEFAULT;
    /**
     * Players, spectators aside, with the menu open; startOpen and stopOpen keep it up to date.
     */
    private int openCount;

    public FramedDrawerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FRAMED_DRAWER_BE.get(), pos, state);
    }

    // -------------------------------------------------------------------------
    // Materials
    // -------------------------------------------------------------------------

    public BlockState getFillerState() {
        return fillerState;
    }

    public void setFillerState(BlockState state) {
        this.fillerState = state;
        // A new material resets its texture selection, so a choice made for the old material does
        // not carry over.
        this.fillerTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    public void clearFiller() {
        this.fillerState = DEFAULT_BODY;
        this.fillerTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    public boolean hasCustomFiller() {
        // Delegates the "is this a real material" test to FramedMaterialHolder.
        return FramedMaterialHolder.isCustomState(fillerState);
    }

    public BlockState getDrawerFillerState() {
        return drawerFillerState;
    }

    public void setDrawerFillerState(BlockState state) {
        this.drawerFillerState = state;
        this.drawerTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    public void clearDrawerFiller() {
        this.drawerFillerState = DEFAULT_DRAWER;
        this.drawerTextures = FramedTextureSelection.DEFAULT;
        setChangedAndSync();
    }

    public boolean hasCustomDrawerFiller() {
        return FramedMaterialHolder.isCustomState(drawerFillerState);
    }

    @Override
    public boolean canCycleFramedTexture(BlockHitResult hitResult) {
        // A hit on the drawer front checks the front's material; a hit anywhere else checks the
        // body's.
        return FramedInteractionRegions.isDrawerFront(getBlockState(), worldPosition, hitResult)
                ? hasCustomDrawerFiller()
                : hasCustomFiller();
    }

    @Override
    public void cycleFramedTexture(BlockHitResult hitResult) {
        if (FramedInteractionRegions.isDrawerFront(getBlockState(), worldPosition, hitResult)) {
            // Only the hit region's selection changes; the hit face is passed to cycle.
            drawerTextures = drawerTextures.cycle(hitResult.getDirection());
        } else {
            fillerTextures = fillerTextures.cycle(hitResult.getDirection());
        }
        setChangedAndSync();
    }

    private void setChangedAndSync() {
        setChanged();
        // With no level yet, only the dirty flag is set.
        if (level != null) {
            // Light first, since the new material may emit a different level.
            FramedLightHelper.refreshLight(this);
            if (level.isClientSide()) {
                // On the client the model must fetch getModelData again to draw the new material.
                requestModelDataUpdate();
            }
            // Flag 3 is UPDATE_NEIGHBORS plus UPDATE_CLIENTS; on the server it sends the update
            // packet, on the client it redraws the block.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Emission depends on the loaded materials, so light is set again once the entity is in
        // the world.
        FramedLightHelper.refreshLight(this);
    }

    @Override
    public int getFramedLightEmission() {
        // The brighter of the two materials sets the light.
        return FramedLightHelper.getMaximumEmission(fillerState, drawerFillerState);
    }

    @Override
    public ModelData getModelData() {
        // The model reads all four values to draw the body and front.
        return ModelData.builder()
                .with(ModelProperties.FILLER_STATE, fillerState)
                .with(ModelProperties.FILLER_TEXTURES, fillerTextures)
                .with(ModelProperties.DRAWER_FRONT_STATE, drawerFillerState)
                .with(ModelProperties.DRAWER_FRONT_TEXTURES, drawerTextures)
                .build();
    }

    // -------------------------------------------------------------------------
    // Container
    // -------------------------------------------------------------------------

    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        // Stops at the first filled slot.
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!itemHandler.getStackInSlot(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return itemHandler.getStackInSlot(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // Goes through extractItem, so onContentsChanged marks the entity dirty.
        return itemHandler.extractItem(slot, amount, false);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = itemHandler.getStackInSlot(slot);
        // setStackInSlot still fires onContentsChanged, so this path marks the entity dirty too.
        itemHandler.setStackInSlot(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stored as given; only the handler's own slot limit applies.
        itemHandler.setStackInSlot(slot, stack);
    }

    @Override
    public boolean stillValid(Player player) {
        // Uses the vanilla check on this block entity's presence and the player's distance to it.
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        // Each slot change fires onContentsChanged.
        for (int i = 0; i < SLOT_COUNT; i++) {
            itemHandler.setStackInSlot(i, ItemStack.EMPTY);
        }
    }

    // The drawer slides out when the first viewer opens it and back when the last one closes it.
    @Override
    public void startOpen(Player player) {
        // Spectators never change the count.
        if (player.isSpectator() || level == null) {
            return;
        }
        // Post-increment: only the 0 to 1 step plays a sound, so a second viewer opening it hears
        // nothing.
        if (openCount++ == 0) {
            // Pitch varies between 0.9 and 1.0; a null player means all nearby players hear it.
            level.playSound(null, worldPosition, ModSounds.DRAWER_OPEN.get(), SoundSource.BLOCKS, 0.5F,
                    level.random.nextFloat() * 0.1F + 0.9F);
        }
    }

    @Override
    public void stopOpen(Player player) {
        // The openCount guard keeps an unmatched close from pushing the count below zero.
        if (player.isSpectator() || level == null || openCount <= 0) {
            return;
        }
        // Pre-decrement: the sound plays only when the count goes from 1 to 0.
        if (--openCount == 0) {
            level.playSound(null, worldPosition, ModSounds.DRAWER_CLOSE.get(), SoundSource.BLOCKS, 0.5F,
                    level.random.nextFloat() * 0.1F + 0.9F);
        }
    }

    @Override
    public Component getDisplayName() {
        // The title follows the block's own name, whichever block this entity sits in.
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // threeRows needs at least 27 slots, which SLOT_COUNT supplies.
        return ChestMenu.threeRows(containerId, playerInventory, this);
    }

    // -------------------------------------------------------------------------
    // Persistence and sync
    // -------------------------------------------------------------------------

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Materials only: clients never receive the inventory through this tag.
        CompoundTag tag = new CompoundTag();
        saveMaterials(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Inventory and materials share one tag on disk.
        tag.put(INVENTORY_TAG, itemHandler.serializeNBT(registries));
        saveMaterials(tag);
    }

    private void saveMaterials(CompoundTag tag) {
        // The data version is written with the materials so loading can pass it to
        // loadMaterialSlot.
        FramedMaterialHolder.saveDataVersion(tag);
        tag.put("filler", NbtUtils.writeBlockState(fillerState));
        tag.put("drawer_filler", NbtUtils.writeBlockState(drawerFillerState));
        FramedTextureSelection.save(tag, BODY_TEXTURES_TAG, fillerTextures);
        FramedTextureSelection.save(tag, DRAWER_TEXTURES_TAG, drawerTextures);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Update tags carry no inventory, so on the client this keeps the slots as they are.
        if (tag.contains(INVENTORY_TAG)) {
            itemHandler.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }
        // Read first, since both material loads take it.
        int dataVersion = FramedMaterialHolder.readDataVersion(tag);
        // DEFAULT_BODY is passed as the fallback value.
        fillerState = FramedMaterialHolder.loadMaterialSlot(tag, "filler", registries, DEFAULT_BODY, dataVersion);
        drawerFillerState = FramedMaterialHolder.loadMaterialSlot(tag, "drawer_filler", registries, DEFAULT_DRAWER, dataVersion);
        fillerTextures = FramedTextureSelection.load(tag, BODY_TEXTURES_TAG);
        drawerTextures = FramedTextureSelection.load(tag, DRAWER_TEXTURES_TAG);
        // Light and model refresh only after all four fields are set.
        FramedLightHelper.refreshLight(this);
        requestModelDataUpdate();
        // On the client a freshly synced material triggers a redraw; the server skips this.
        if (level != null && level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }
}
