/*
 * Keeps one displayed item in a one-slot handler capped at one. Two paths share that slot. Block
 * code uses get, set and remove directly. Automation goes through an IItemHandler wrapper that
 * filters what may enter and, after a real change, has CakeTrayBlock match the block state to the
 * item. Every content change marks the entity dirty and sends a client update, and the update tag
 * reuses the save format.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.CakeTrayBlock;
import brivetec.bearnecessities.util.ModTags;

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

/** Holds the single item shown on a cake tray. */
public class DisplayItemBlockEntity extends BlockEntity {

    /**
     * Key shared by save, load and the update tag.
     */
    private static final String INVENTORY_TAG = "inventory";

    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        public int getSlotLimit(int slot) {
            // With a cap of 1, inserting a stack of 5 keeps 1 and returns 4.
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Fires for direct sets and for automation inserts and extracts alike.
            setChangedAndSync();
        }
    };

    // Hoppers and pipes: only displayable tray items go in, and the tray's state follows the contents.
    private final IItemHandler automationItemHandler = new IItemHandler() {
        @Override
        public int getSlots() {
            return itemHandler.getSlots();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return itemHandler.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // A rejected stack comes back whole, which callers read as nothing inserted.
            if (!isItemValid(slot, stack)) {
                return stack;
            }
            ItemStack remainder = itemHandler.insertItem(slot, stack, simulate);
            // A smaller remainder means something went in; a refused insert, such as into an
            // occupied slot, leaves the count equal and the block state alone.
            if (!simulate && remainder.getCount() != stack.getCount()) {
                syncTrayState();
            }
            return remainder;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Extraction has no filter; anything in the slot can be pulled out.
            ItemStack extracted = itemHandler.extractItem(slot, amount, simulate);
            if (!simulate && !extracted.isEmpty()) {
                syncTrayState();
            }
            return extracted;
        }

        @Override
        public int getSlotLimit(int slot) {
            return itemHandler.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Both the item tag and the cake type's displayable check must pass.
            return stack.is(ModTags.Items.CAKE_TRAY_ITEMS)
                    && CakeTrayBlock.CakeType.fromStack(stack).isDisplayable();
        }
    };

    public DisplayItemBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DISPLAY_ITEM_BE.get(), pos, state);
    }

    public ItemStack getDisplayedItem() {
        return itemHandler.getStackInSlot(0);
    }

    public void setDisplayedItem(ItemStack stack) {
        // Stores a one-item copy; the caller's stack is not shrunk here.
        itemHandler.setStackInSlot(0, stack.copyWithCount(1));
    }

    public ItemStack removeDisplayedItem() {
        // Copy first, because setting the slot to EMPTY replaces the held stack; on an empty slot
        // this returns an empty copy.
        ItemStack removed = getDisplayedItem().copy();
        itemHandler.setStackInSlot(0, ItemStack.EMPTY);
        return removed;
    }

    public IItemHandler getAutomationItemHandler() {
        return automationItemHandler;
    }

    /**
     * Server only; the direct setters never call this, so only automation changes update the block
     * state.
     */
    private void syncTrayState() {
        if (level != null && !level.isClientSide()) {
            CakeTrayBlock.syncDisplayedState(level, worldPosition, getBlockState(), getDisplayedItem());
        }
    }

    private void setChangedAndSync() {
        setChanged();
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            // Same old and new state: nothing in the world changes, but clients are sent this
            // block's update packet.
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
        // Without the key the slot stays as it was.
        if (tag.contains(INVENTORY_TAG)) {
            itemHandler.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Reuses the save data, so clients receive the displayed item on chunk load.
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
