// Stand-in for net.minecraft.world.level.block.entity.BlockEntity (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level level;
    protected final BlockPos worldPosition;
    private boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = blockState;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void collectImplicitComponents(DataComponentMap.Builder components) {
    }

    protected void applyImplicitComponents(DataComponentInput componentInput) {
    }

    public final void applyComponentsFromItemStack(ItemStack stack) {
        DataComponentMap components = stack.getComponents();
        applyImplicitComponents(new DataComponentInput() {
            @Nullable
            @Override
            public <T> T get(DataComponentType<T> type) {
                return components.get(type);
            }

            @Override
            public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
                return components.getOrDefault(type, defaultValue);
            }
        });
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }

    public void onLoad() {
    }

    public void setChanged() {
        if (level != null) {
            // Only notifies comparators through the static overload. Minecraft first tells the
            // level that the block entity changed so its chunk gets saved; nothing here does that.
            setChanged(level, worldPosition, blockState);
        }
    }

    protected static void setChanged(Level level, BlockPos pos, BlockState state) {
        if (!state.isAir()) {
            level.updateNeighbourForOutputSignal(pos, state.getBlock());
        }
    }

    public boolean isRemoved() {
        return remove;
    }

    public void setRemoved() {
        this.remove = true;
    }

    public void clearRemoved() {
        this.remove = false;
    }

    public interface DataComponentInput {
        @Nullable
        <T> T get(DataComponentType<T> type);

        <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue);
    }

    public ModelData getModelData() {
        return ModelData.EMPTY;
    }

    /**
     * Empty here, whereas NeoForge asks the client level to refresh this block entity's model
     * data.
     */
    public void requestModelDataUpdate() {
    }
}
