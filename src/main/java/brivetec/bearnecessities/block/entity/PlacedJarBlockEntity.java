/*
 * Keeps one slot of any item in a handler that callers reach directly through getItemHandler. Each
 * change marks the entity dirty and, on the server, sends clients an update. The update tag reuses
 * the save data, so clients show the same contents.
 */
package brivetec.bearnecessities.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/** The contents of a placed display jar: one stack of any item. */
public class PlacedJarBlockEntity extends BlockEntity {
    private static final String INVENTORY_TAG = "inventory";

    /**
     * No slot limit override, so the handler's default stack limit applies.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            // Fires for every change made through the exposed handler.
            setChangedAndSync();
        }
    };

    public PlacedJarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PLACED_JAR_BE.get(), pos, state);
    }

    public IItemHandler getItemHandler() {
        // Returns the live handler with no filter, so any item can be inserted.
        return itemHandler;
    }

    private void setChangedAndSync() {
        setChanged();
        // Changes made on the client only set the dirty flag.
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
        // Without the key the slot stays as it was.
        if (tag.contains(INVENTORY_TAG)) {
            itemHandler.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Same content as the save, so clients receive the jar's stack on chunk load.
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
