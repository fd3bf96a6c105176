/*
 * Keeps one tool in each of two slots, each capped at one item. Callers read, set and remove by
 * slot index; every change marks the entity dirty and, on the server, pushes a client update. The
 * update tag reuses the save data, so clients see both tools.
 */
package brivetec.bearnecessities.block.entity;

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
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/** The two tools hanging on a tool rack: slot 0 on the left, slot 1 on the right. */
public class ToolRackBlockEntity extends BlockEntity {
    /**
     * Slot indices run from 0 to SLOTS minus 1; isFull and the handler size both use this.
     */
    public static final int SLOTS = 2;
    private static final String INVENTORY_TAG = "inventory";

    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOTS) {
        @Override
        public int getSlotLimit(int slot) {
            // One item per slot, whatever the stack size.
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Fires for setItem and removeItem alike.
            setChangedAndSync();
        }
    };

    public ToolRackBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TOOL_RACK_BE.get(), pos, state);
    }

    public ItemStack getItem(int slot) {
        return itemHandler.getStackInSlot(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        // Stores a one-item copy; shrinking the caller's stack is left to the caller.
        itemHandler.setStackInSlot(slot, stack.copyWithCount(1));
    }

    public ItemStack removeItem(int slot) {
        // Copy first, since the slot is then emptied; an empty slot returns an empty copy.
        ItemStack removed = getItem(slot).copy();
        itemHandler.setStackInSlot(slot, ItemStack.EMPTY);
        return removed;
    }

    public boolean isFull() {
        // Returns false at the first empty slot, so it is true only when both slots hold a tool.
        for (int slot = 0; slot < SLOTS; slot++) {
            if (getItem(slot).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void setChangedAndSync() {
        setChanged();
        // Client-side changes only set the dirty flag.
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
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
        // Without the key both slots stay as they were.
        if (tag.contains(INVENTORY_TAG)) {
            itemHandler.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Same content as the save, so clients see both tools on chunk load.
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
