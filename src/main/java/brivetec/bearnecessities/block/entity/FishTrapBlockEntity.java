/*
 * Runs a nine-slot trap inventory on the server. While its block is waterlogged, it adds one
 * random catch per interval and may then advance copper blocks it holds to their next weathering
 * stage. serverTick drives everything: it counts nearby connected water and uses that count both
 * to shorten the wait and to raise the share of fish. It stores the due game time in
 * nextCatchTime, where zero means nothing is scheduled. The Container methods and the NeoForge
 * item handler view the same ItemStackHandler, and each content change runs through setChanged,
 * which pushes the entity to clients.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.FishTrapBlock;
import brivetec.bearnecessities.item.ModItems;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public final class FishTrapBlockEntity extends BlockEntity implements Container, MenuProvider {
    private static final String INVENTORY_TAG = "inventory";
    private static final String NEXT_CATCH_TAG = "next_catch";
    private static final int SLOT_COUNT = 9;
    private static final int MAX_WATER_CHECK = 128;
    /**
     * Chance per catch of a gold nugget. It is rolled before fish or junk, and only when
     * isTreasureCapableWater holds.
     */
    private static final float GOLD_CHANCE = 0.01F;
    /**
     * Entries are suppliers so the mod items can sit beside the vanilla ones, which are wrapped in
     * lambdas; each is read only when a catch is made.
     */
    private static final List<Supplier<? extends Item>> FISH = List.of(
            () -> Items.COD,
            () -> Items.SALMON,
            () -> Items.TROPICAL_FISH,
            () -> Items.PUFFERFISH,
            ModItems.RAW_CALAMARI,
            ModItems.SHRIMP
    );
    private static final Item[] JUNK = {
            Items.BOWL,
            Items.LEATHER,
            Items.LEATHER_BOOTS,
            Items.ROTTEN_FLESH,
            Items.STICK,
            Items.STRING,
            Items.BONE,
            Items.GLASS_BOTTLE,
            Items.TRIPWIRE_HOOK,
            Items.INK_SAC
    };

    /**
     * Backing storage for both the Container view and getItemHandler. Any slot change marks the
     * entity dirty and, on the server, sends a block update.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            sync();
        }
    };

    /**
     * Game time at which the next catch is due. Zero means unscheduled, and serverTick then
     * schedules a catch instead of making one.
     */
    private long nextCatchTime;

    public FishTrapBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FISH_TRAP_BE.get(), pos, state);
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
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

    public ItemStack getStack(int slot) {
        return getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return itemHandler.extractItem(slot, amount, false);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = itemHandler.getStackInSlot(slot);
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        itemHandler.setStackInSlot(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        itemHandler.setStackInSlot(slot, stack);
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
    public Component getDisplayName() {
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // DispenserMenu shows a 3x3 grid, which matches the nine slots.
        return new DispenserMenu(containerId, playerInventory, this);
    }

    /**
     * Fills slots in index order, passing the leftover from each insertItem on to the next slot,
     * and returns true only when nothing is left. With simulate true no slot changes, which lets
     * serverTick check that the whole stack fits before committing.
     */
    public boolean insert(ItemStack stack, boolean simulate) {
        ItemStack remaining = stack;
        for (int i = 0; i < SLOT_COUNT && !remaining.isEmpty(); i++) {
            remaining = itemHandler.insertItem(i, remaining, simulate);
        }

        return remaining.isEmpty();
    }

    /**
     * Spawns a copy of each nonempty stack at the block centre on the server; this method leaves
     * the handler's slots as they are.
     */
    public void dropContents() {
        if (level == null || level.isClientSide()) {
            return;
        }

        for (int i = 0; i < SLOT_COUNT; i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(
                        level,
                        worldPosition.getX() + 0.5,
                        worldPosition.getY() + 0.5,
                        worldPosition.getZ() + 0.5,
                        stack.copy()
                );
            }
        }
    }

    /**
     * An unwaterlogged trap drops any pending schedule, so once water returns a full fresh
     * interval starts rather than an immediate catch based on an old time.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, FishTrapBlockEntity trap) {
        if (!state.getValue(FishTrapBlock.WATERLOGGED)) {
            if (trap.nextCatchTime != 0L) {
                trap.nextCatchTime = 0L;
                trap.setChanged();
            }
            return;
        }

        long gameTime = level.getGameTime();
        // The water count is recomputed from the world on every waterlogged tick, so water placed
        // or removed nearby changes the next interval and the catch odds.
        int water = trap.getConnectedWaterCount();

        // On the first waterlogged tick, or after loading with no stored time, the trap only
        // schedules and does not catch.
        if (trap.nextCatchTime == 0L) {
            trap.nextCatchTime = gameTime + trap.getCatchInterval(water);
            trap.setChanged();
            return;
        }

        if (gameTime < trap.nextCatchTime) {
            return;
        }

        // The catch is kept only if it fits completely. When the slots cannot take all of it, it
        // is discarded, and the trap still ages copper and reschedules.
        ItemStack catchStack = trap.createCatch(water);
        if (trap.insert(catchStack, true)) {
            trap.insert(catchStack, false);
        }

        trap.advanceCopper();
        // Rescheduling counts from the current game time, not from the old due time, so a late
        // tick does not shorten the next wait.
        trap.nextCatchTime = gameTime + trap.getCatchInterval(water);
        trap.sync();
    }

    /**
     * Draws up to three random numbers: the gold roll (only when the area is open water), then the
     * fish roll, then the item index. Example: 40 connected water blocks give fishChance 0.20 +
     * 40/128 = 0.5125. From 84 blocks on (84/128 ≈ 0.656), the bonus is capped at 0.65, so fish
     * top out at 85% and junk fills the rest.
     */
    private ItemStack createCatch(int water) {
        RandomSource random = level.getRandom();
        if (isTreasureCapableWater() && random.nextFloat() < GOLD_CHANCE) {
            return new ItemStack(Items.GOLD_NUGGET);
        }

        float fishChance = 0.20F + Math.min(0.65F, water / 128.0F);
        if (random.nextFloat() < fishChance) {
            return new ItemStack(FISH.get(random.nextInt(FISH.size())).get());
        }

        return new ItemStack(JUNK[random.nextInt(JUNK.length)]);
    }

    // Open water: uniform 5x5 layers, water below turning into air above with no water on top again.
    private boolean isTreasureCapableWater() {
        // Layers y-1 to y+2 are read from the bottom up, and previous starts as INVALID, so the
        // lowest layer must be water. The trap counts as water, which forces its own layer to be
        // water as well. That leaves y+1 and y+2 as water-water, water-air or air-air; any mixed
        // or solid layer, or water above air, fails.
        OpenWaterType previous = OpenWaterType.INVALID;
        for (int yOffset = -1; yOffset <= 2; yOffset++) {
            OpenWaterType layer = getOpenWaterTypeForArea(yOffset);
            if (layer == OpenWaterType.INVALID
                    || (layer == OpenWaterType.ABOVE_WATER && previous == OpenWaterType.INVALID)
                    || (layer == OpenWaterType.INSIDE_WATER && previous == OpenWaterType.ABOVE_WATER)) {
                return false;
            }

            previous = layer;
        }

        return true;
    }

    private OpenWaterType getOpenWaterTypeForArea(int yOffset) {
        // Returns the single type shared by all 25 positions of the 5x5 square, or INVALID as soon
        // as two differ. The null check only matters for the first position.
        OpenWaterType areaType = null;
        for (int xOffset = -2; xOffset <= 2; xOffset++) {
            for (int zOffset = -2; zOffset <= 2; zOffset++) {
                OpenWaterType type = getOpenWaterType(worldPosition.offset(xOffset, yOffset, zOffset));
                if (areaType != null && type != areaType) {
                    return OpenWaterType.INVALID;
                }

                areaType = type;
            }
        }

        return areaType == null ? OpenWaterType.INVALID : areaType;
    }

    private OpenWaterType getOpenWaterType(BlockPos pos) {
        // The trap's own position is treated as water, so the trap never breaks its own layer.
        if (pos.equals(worldPosition)) {
            return OpenWaterType.INSIDE_WATER;
        }

        BlockState state = level.getBlockState(pos);
        // Lily pads count as open surface, just like air.
        if (state.isAir() || state.is(Blocks.LILY_PAD)) {
            return OpenWaterType.ABOVE_WATER;
        }

        FluidState fluid = state.getFluidState();
        // Only source water with no collision shape qualifies, so flowing water or a waterlogged
        // block with a solid shape makes the layer INVALID.
        return fluid.is(FluidTags.WATER) && fluid.isSource() && state.getCollisionShape(level, pos).isEmpty()
                ? OpenWaterType.INSIDE_WATER
                : OpenWaterType.INVALID;
    }

    /**
     * Base of 2400 ticks minus 16 per water block, with the count capped at 96 and the result
     * floored at 864, then 0 to 240 extra. Example: 1 block gives 2384 to 2624, 50 blocks give
     * 1600 to 1840, and 96 or more give 864 to 1104.
     */
    private long getCatchInterval(int water) {
        int interval = 2400 - Math.min(96, water) * 16;
        return Math.max(864, interval) + level.getRandom().nextInt(241);
    }

    /**
     * Breadth-first flood through the six faces, starting at the trap, which counts as one even
     * though its own fluid is not checked. It stays within 4 blocks horizontally and 2 vertically
     * and stops expanding once 128 positions are visited. Because that limit is checked per
     * dequeued block, the result can overshoot 128 by a few.
     */
    private int getConnectedWaterCount() {
        if (level == null) {
            // Without a level there is nothing to scan, so one stands for the trap alone.
            return 1;
        }

        ArrayDeque<BlockPos> positions = new ArrayDeque<>();
        HashSet<BlockPos> visited = new HashSet<>();
        positions.add(worldPosition);
        visited.add(worldPosition);

        while (!positions.isEmpty() && visited.size() < MAX_WATER_CHECK) {
            BlockPos current = positions.removeFirst();
            for (Direction direction : Direction.values()) {
                BlockPos next = current.relative(direction);
                // Fluids.WATER matches the still water fluid only, so flowing water ends the flood
                // in that direction.
                if (Math.abs(next.getX() - worldPosition.getX()) > 4
                        || Math.abs(next.getY() - worldPosition.getY()) > 2
                        || Math.abs(next.getZ() - worldPosition.getZ()) > 4
                        || visited.contains(next)
                        || !level.getFluidState(next).is(Fluids.WATER)) {
                    continue;
                }

                visited.add(next);
                positions.addLast(next);
            }
        }

        return visited.size();
    }

    /**
     * Each nonempty slot gets its own 15% roll, even for non-copper items. A stack whose block has
     * a next weathering stage is replaced by that stage with the same count; items with no next
     * stage stay as they are.
     */
    private void advanceCopper() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (stack.isEmpty() || level.getRandom().nextFloat() >= 0.15F) {
                continue;
            }

            Block block = net.minecraft.world.level.block.Block.byItem(stack.getItem());
            Optional<Block> next = WeatheringCopper.getNext(block);
            if (next.isPresent()) {
                itemHandler.setStackInSlot(i, new ItemStack(next.get(), stack.getCount()));
            }
        }
    }

    private void sync() {
        setChanged();
    }

    /**
     * Every dirty mark on the server also sends a block update with flag 2, which delivers
     * getUpdatePacket to clients. On the client only the dirty mark applies.
     */
    @Override
    public void setChanged() {
        super.setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 2);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(INVENTORY_TAG, itemHandler.serializeNBT(registries));
        tag.putLong(NEXT_CATCH_TAG, nextCatchTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains(INVENTORY_TAG)) {
            itemHandler.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }
        // A tag without next_catch reads as zero, so that trap reschedules on its next waterlogged
        // tick.
        nextCatchTime = tag.getLong(NEXT_CATCH_TAG);
    }

    /**
     * Clients receive the full saved state, including the inventory and the catch schedule, with
     * each update.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private enum OpenWaterType {
        ABOVE_WATER,
        INSIDE_WATER,
        INVALID
    }
}
