/*
 * Holds one item on display, with a rotation step from 0 to 7 and the game time at which the item
 * was placed. The handler's change callback keeps rotation and the display timer in line with the
 * slot: emptying clears both, filling starts the timer if none is running. Every change is marked
 * dirty and, on the server, pushed to clients with a block update whose data is the full saved
 * tag.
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
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class WoodenPlateBlockEntity extends BlockEntity {

    private static final String INVENTORY_TAG = "inventory";
    private static final String ROTATION_TAG = "rotation";
    private static final String DISPLAYED_SINCE_TAG = "displayed_since";
    /**
     * Rotation wraps from 7 back to 0.
     */
    private static final int ROTATION_STEPS = 8;

    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        public int getSlotLimit(int slot) {
            // Any insert through the handler places at most one item.
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // An emptied slot resets rotation and display time; a newly filled one starts its display timer.
            if (getStackInSlot(slot).isEmpty()) {
                rotation = 0;
                displayedSinceGameTime = -1L;
            } else if (displayedSinceGameTime < 0 && level != null) {
                displayedSinceGameTime = level.getGameTime();
            }
            setChangedAndSync();
        }
    };

    private int rotation;
    private long displayedSinceGameTime = -1L;

    public WoodenPlateBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.WOODEN_PLATE_BE.get(), pos, blockState);
    }

    public ItemStack getDisplayedItem() {
        return itemHandler.getStackInSlot(0);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public boolean hasDisplayedItem() {
        return !getDisplayedItem().isEmpty();
    }

    public void setDisplayedItem(ItemStack stack) {
        // Without a level the time is -1, so hasBeenDisplayedFor stays false for this item.
        setDisplayedItem(stack, level == null ? -1L : level.getGameTime());
    }

    public void setDisplayedItem(ItemStack stack, long currentGameTime) {
        // A copy trimmed to one item is stored, leaving the caller's stack unchanged.
        ItemStack singlePortion = stack.copy();
        singlePortion.setCount(1);
        // The timer is set before the slot write so that onContentsChanged sees a non-negative
        // value and keeps it.
        displayedSinceGameTime = currentGameTime;
        itemHandler.setStackInSlot(0, singlePortion);
    }

    public boolean hasBeenDisplayedFor(long currentGameTime, long requiredTicks) {
        // For an item placed at 1000 and 200 required ticks, this is false at 1199 and true from
        // 1200; -1 means no timer and is always false.
        return displayedSinceGameTime >= 0 && currentGameTime - displayedSinceGameTime >= requiredTicks;
    }

    public ItemStack removeDisplayedItem() {
        // Rotation and timer are cleared here as well, so they are reset and synced even when
        // there was nothing to extract.
        ItemStack removed = itemHandler.extractItem(0, 1, false);
        rotation = 0;
        displayedSinceGameTime = -1L;
        setChangedAndSync();
        return removed;
    }

    public int getRotation() {
        return rotation;
    }

    public void rotateDisplayedItem() {
        rotation = (rotation + 1) % ROTATION_STEPS;
        setChangedAndSync();
    }

    private void setChangedAndSync() {
        setChanged();
        // Only the server sends the block update; the client receives the new state.
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(INVENTORY_TAG, itemHandler.serializeNBT(registries));
        tag.putInt(ROTATION_TAG, rotation);
        tag.putLong(DISPLAYED_SINCE_TAG, displayedSinceGameTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains(INVENTORY_TAG)) {
            itemHandler.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }
        // floorMod keeps saved values in range, so -1 loads as 7 and 9 as 1.
        rotation = Math.floorMod(tag.getInt(ROTATION_TAG), ROTATION_STEPS);
        // An absent tag means no timer is running.
        displayedSinceGameTime = tag.contains(DISPLAYED_SINCE_TAG) ? tag.getLong(DISPLAYED_SINCE_TAG) : -1L;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The update tag carries the same data as a save, so clients get the item, its rotation
        // and its timer.
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
