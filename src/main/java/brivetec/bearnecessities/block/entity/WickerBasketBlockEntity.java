/*
 * Keeps up to nine stacks in a NeoForge ItemStackHandler and exposes them four ways: through the
 * vanilla Container interface, through a 3x3 dispenser-style menu, as the item form's CONTAINER
 * component, and as NBT. When a slot changes through the handler's setters, inserts or extracts,
 * onContentsChanged calls setChanged. On the server, setChanged also sends a block update, so
 * clients receive the update tag that saveAdditional builds. The client reads the synced slots
 * through getItemsForRendering. Only items whose canFitInsideContainerItems returns true pass the
 * handler's validity check, and the menu's basket slots use the same check.
 */
package brivetec.bearnecessities.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * The nine slots of a wicker basket. Its item form keeps the contents in {@link DataComponents#CONTAINER}.
 */
public class WickerBasketBlockEntity extends BlockEntity implements Container, MenuProvider {
    private static final String INVENTORY_TAG = "inventory";
    private static final int SLOT_COUNT = 9;

    /**
     * The single store behind every accessor here; the Container methods below all forward to it,
     * so the two views cannot disagree.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // The same rule keeps other container items, such as shulker boxes, out of a shulker
            // box, so nested containers are refused here too.
            return stack.getItem().canFitInsideContainerItems();
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Routes every handler-side change into the override of setChanged below, which also
            // syncs clients.
            setChanged();
        }
    };

    public WickerBasketBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WICKER_BASKET_BE.get(), pos, state);
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * Collects the non-empty stacks in slot order. With items in slots 0 and 4 only, the list has
     * two entries and drops the slot positions.
     */
    public Iterable<ItemStack> getItemsForRendering() {
        List<ItemStack> items = new ArrayList<>(SLOT_COUNT);
        for (int i = 0; i < SLOT_COUNT; i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.isEmpty()) {
                items.add(stack);
            }
        }
        return items;
    }

    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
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
        // Passing false as the simulate flag really removes the items, and the resulting change
        // reaches setChanged through onContentsChanged.
        return itemHandler.extractItem(slot, amount, false);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Reads the stack before emptying the slot, so the caller gets what was there.
        ItemStack stack = itemHandler.getStackInSlot(slot);
        itemHandler.setStackInSlot(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        itemHandler.setStackInSlot(slot, stack);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Lets vanilla container code, and the menu slots built in createMenu, apply the handler's
        // item rule.
        return itemHandler.isItemValid(slot, stack);
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            itemHandler.setStackInSlot(i, ItemStack.EMPTY);
        }
    }

    @Override
    public void setChanged() {
        super.setChanged();
        // Without a level there is nowhere to send an update. On the client the update would have
        // no receiver, so only the server sends it.
        if (level != null && !level.isClientSide()) {
            // Flag 2 sends the block change to clients, which then request the update packet and
            // tag defined at the end of this class.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 2);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // DispenserMenu supplies a 3x3 grid over a nine-slot container plus the player's
        // inventory.
        return new DispenserMenu(containerId, playerInventory, this) {
            // The basket's slots take only what the basket accepts, as a shulker box's do.
            @Override
            protected Slot addSlot(Slot slot) {
                // addSlot runs while DispenserMenu's constructor is still executing. The override
                // therefore reads only the slot and the outer basket, never state of the anonymous
                // class. Player inventory slots pass through unchanged.
                if (slot.container != WickerBasketBlockEntity.this) {
                    return super.addSlot(slot);
                }
                // Rebuilds the basket slot at the same index and position, changing only mayPlace.
                return super.addSlot(new Slot(slot.container, slot.getContainerSlot(), slot.x, slot.y) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return container.canPlaceItem(getContainerSlot(), stack);
                    }
                });
            }
        };
    }

    /** The contents as the item form of the basket stores them. */
    public ItemContainerContents getContents() {
        List<ItemStack> items = new ArrayList<>(SLOT_COUNT);
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Copies each stack so the stored component does not share stacks with the live slots.
            // Empty slots are kept, so the positions of all nine survive.
            items.add(itemHandler.getStackInSlot(i).copy());
        }
        return ItemContainerContents.fromItems(items);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Writing CONTAINER here puts the contents on the item when the block is turned into an
        // item.
        components.set(DataComponents.CONTAINER, getContents());
    }

    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);
        // Starts from nine empty stacks. copyInto then fills only the positions that were stored,
        // and a missing component leaves all nine empty.
        NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        componentInput.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(items);
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Every slot is overwritten, so anything held before this call is cleared.
            itemHandler.setStackInSlot(i, items.get(i));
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
        // A tag without the inventory key leaves the current slots as they are.
        if (tag.contains(INVENTORY_TAG)) {
            itemHandler.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The update tag reuses the full save, so clients get the same inventory data as disk.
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
