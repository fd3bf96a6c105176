/*
 * Holds a single-slot inventory of allowed crop items and mirrors the stored item's type into the
 * block's CONTENT property. Every inventory change calls setChangedAndSync. That method notifies
 * comparators and, on the server only, either swaps the block state to the matching type or just
 * resends the block to clients. On load, an empty crate whose state still shows contents is
 * refilled, so the inventory and the visual agree. Client sync reuses the saved inventory tag.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.CropCrateBlock;
import brivetec.bearnecessities.block.CropCrateContents;
import brivetec.bearnecessities.block.CropCrateType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class CropCrateBlockEntity extends BlockEntity {
    private static final String INVENTORY_TAG = "inventory";

    /**
     * One slot, restricted by CropCrateContents.isAllowed. onContentsChanged fires on every
     * insert, extract or set, so any inventory edit resyncs the block.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return CropCrateContents.isAllowed(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            CropCrateBlockEntity.this.setChangedAndSync();
        }
    };

    public CropCrateBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CROP_CRATE_BE.get(), pos, state);
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    public ItemStack getStoredStack() {
        return itemHandler.getStackInSlot(0);
    }

    public void syncVisualFromInventory() {
        setChangedAndSync();
    }

    private void setChangedAndSync() {
        setChanged();
        if (level == null) {
            return;
        }

        // Comparators next to the crate are told to re-read its output, and this runs on both
        // sides.
        level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
        if (level.isClientSide) {
            return;
        }

        // The block state must follow the inventory: the CONTENT value is derived from whatever
        // stack is stored now.
        CropCrateType desiredType = CropCrateContents.getType(getStoredStack());
        BlockState state = getBlockState();
        // setBlock is used only when the type really changes. Otherwise a client-only update is
        // enough to send the new item data without rewriting the block.
        if (state.getValue(CropCrateBlock.CONTENT) != desiredType) {
            level.setBlock(worldPosition, state.setValue(CropCrateBlock.CONTENT, desiredType), Block.UPDATE_ALL);
        } else {
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(INVENTORY_TAG, itemHandler.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains(INVENTORY_TAG)) {
            itemHandler.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }

        // Runs before the level check. Its setStackInSlot triggers onContentsChanged, which only
        // marks the entity dirty while the level is null.
        restoreMissingVisualContents();

        // During chunk loading the level is not yet set, so syncing waits. When a client receives
        // an update packet, the level is set, and the sync stops after the comparator update.
        if (level != null) {
            syncVisualFromInventory();
        }
    }

    // An empty crate whose block state still shows contents gets refilled with 1-5 items, derived from its position.
    private void restoreMissingVisualContents() {
        if (!getStoredStack().isEmpty()) {
            return;
        }

        CropCrateType visualType = getBlockState().getValue(CropCrateBlock.CONTENT);
        CropCrateContents.getItem(visualType).ifPresent(item -> {
            // floorMod keeps negative hash codes in range. For example, a hash of -7 gives
            // floorMod 3, so the crate gets 4 items.
            int count = 1 + Math.floorMod(worldPosition.hashCode(), 5);
            itemHandler.setStackInSlot(0, new ItemStack(item, count));
        });
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The update tag is the saved inventory, so clients see the same stack that the server
        // stores.
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
