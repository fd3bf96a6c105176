package brivetec.bearnecessities.block.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

/**
 * Holds items and cooks them with vanilla {@code minecraft:smoking}
 * recipes while the campfire below is lit.
 *
 * Raw items stay in {@link #rawItem}; once cooked, the finished stack moves to
 * {@link #cookedItem}, so more raw items can be added while cooked food is already waiting.
 */
public class RoastingSpitBlockEntity extends BlockEntity {

    /** Ticks to smoke one item. */
    public static final int COOK_TIME = 200;

    private ItemStack rawItem = ItemStack.EMPTY;
    private ItemStack cookedItem = ItemStack.EMPTY;
    private int cookingTime;

    public RoastingSpitBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.ROASTING_SPIT_BE.get(), pos, blockState);
    }

    // === Queries ===

    public ItemStack getRawItem() {
        return rawItem;
    }

    public ItemStack getCookedItem() {
        return cookedItem;
    }

    /** The item to display - cooked food takes priority over raw. */
    public ItemStack getDisplayedItem() {
        return cookedItem.isEmpty() ? rawItem : cookedItem;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    // === Insert / remove ===

    /** Whether the given stack can be smoked, matches the raw slot and its result fits the cooked slot. */
    public boolean canAccept(ItemStack stack, Level level) {
        if (stack.isEmpty()) {
            return false;
        }
        // The raw side only ever holds one stack type.
        if (!rawItem.isEmpty() && !ItemStack.isSameItemSameComponents(rawItem, stack)) {
            return false;
        }
        // Recipes are matched against one item so the match does not depend on how many are held;
        // the result is the output for a single item.
        SingleRecipeInput recipeInput = new SingleRecipeInput(stack.copyWithCount(1));
        Optional<RecipeHolder<SmokingRecipe>> recipe = level.getRecipeManager()
                .getRecipeFor(RecipeType.SMOKING, recipeInput, level);
        if (recipe.isEmpty()) {
            return false;
        }
        // The result has to fit into the cooked slot.
        ItemStack result = recipe.get().value().assemble(recipeInput, level.registryAccess());
        // The cooked slot must be empty, or hold the same item with room for one more result: 63 +
        // 1 fits a 64 stack, 64 + 1 does not.
        return cookedItem.isEmpty()
                || (ItemStack.isSameItemSameComponents(cookedItem, result)
                        && cookedItem.getCount() + result.getCount() <= cookedItem.getMaxStackSize());
    }

    /**
     * Inserts as much of the stack as the raw slot can take.
     *
     * @return the number of items accepted (0 when the stack cannot be accepted or there is no room)
     */
    public int insert(ItemStack stack, Level level) {
        if (!canAccept(stack, level)) {
            return 0;
        }
        // An empty raw slot takes up to the incoming stack's max size; otherwise only the space
        // left, e.g. 64 - 60 = 4.
        int room = rawItem.isEmpty() ? stack.getMaxStackSize() : rawItem.getMaxStackSize() - rawItem.getCount();
        int accepted = Math.min(room, stack.getCount());
        // A full raw slot leaves no room, so nothing is taken and no sync is sent.
        if (accepted <= 0) {
            return 0;
        }
        if (rawItem.isEmpty()) {
            // Stores a copy, so later grow and shrink on the slot never touch the caller's stack;
            // the caller's stack is not shrunk here.
            rawItem = stack.copyWithCount(accepted);
        } else {
            rawItem.grow(accepted);
        }
        sync();
        return accepted;
    }

    public ItemStack removeCooked() {
        // Returns the held stack itself and leaves the slot EMPTY.
        ItemStack taken = cookedItem;
        cookedItem = ItemStack.EMPTY;
        sync();
        return taken;
    }

    public ItemStack removeRaw() {
        ItemStack taken = rawItem;
        rawItem = ItemStack.EMPTY;
        // Taking the raw items discards progress on the item being cooked.
        cookingTime = 0;
        sync();
        return taken;
    }

    // === Ticking ===

    /** Advances cooking while raw items are present and the campfire directly below is lit. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, RoastingSpitBlockEntity blockEntity) {
        BlockState below = level.getBlockState(pos.below());
        // hasProperty is checked first because getValue throws for states without LIT; any block
        // whose state carries this property counts as heat.
        boolean heated = below.hasProperty(CampfireBlock.LIT) && below.getValue(CampfireBlock.LIT);
        if (blockEntity.rawItem.isEmpty() || !heated) {
            // Losing heat or raw items resets progress to zero rather than pausing it.
            if (blockEntity.cookingTime != 0) {
                blockEntity.cookingTime = 0;
                blockEntity.setChanged();
            }
            return;
        }

        SingleRecipeInput recipeInput = new SingleRecipeInput(blockEntity.rawItem.copyWithCount(1));
        Optional<RecipeHolder<SmokingRecipe>> recipe = level.getRecipeManager()
                .getRecipeFor(RecipeType.SMOKING, recipeInput, level);
        if (recipe.isEmpty()) {
            // With no matching smoking recipe, progress resets but the raw items stay.
            blockEntity.cookingTime = 0;
            return;
        }
        ItemStack result = recipe.get().value().assemble(recipeInput, level.registryAccess());
        // A full or mismatched cooked slot holds progress where it is, without resetting, until
        // the cooked food is taken.
        if (!blockEntity.cookedItem.isEmpty()
                && (!ItemStack.isSameItemSameComponents(blockEntity.cookedItem, result)
                        || blockEntity.cookedItem.getCount() + result.getCount() > blockEntity.cookedItem.getMaxStackSize())) {
            // The result does not fit into the cooked slot.
            return;
        }

        // With COOK_TIME 200, one item finishes every 200 heated ticks, 10 seconds at 20 ticks per
        // second.
        blockEntity.cookingTime++;
        if (blockEntity.cookingTime >= COOK_TIME) {
            blockEntity.rawItem.shrink(1);
            if (blockEntity.rawItem.isEmpty()) {
                blockEntity.rawItem = ItemStack.EMPTY;
            }
            if (blockEntity.cookedItem.isEmpty()) {
                blockEntity.cookedItem = result.copy();
            } else {
                blockEntity.cookedItem.grow(result.getCount());
            }
            blockEntity.cookingTime = 0;
            // Only a finished item is sent to clients; progress between completions is just marked
            // dirty.
            blockEntity.sync();
        } else if (blockEntity.cookingTime % 20 == 0) {
            // Mark the progress value dirty roughly once a second.
            blockEntity.setChanged();
        }
    }

    // === NBT + sync ===

    private void sync() {
        setChanged();
        if (level != null) {
            // Flag 3 updates neighbours and sends the new data to clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (!rawItem.isEmpty()) {
            tag.put("raw_item", rawItem.save(registries));
        }
        if (!cookedItem.isEmpty()) {
            tag.put("cooked_item", cookedItem.save(registries));
        }
        // Empty slots are omitted; loadAdditional reads a missing key as EMPTY.
        tag.putInt("cook_time", cookingTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        rawItem = tag.contains("raw_item") ? ItemStack.parseOptional(registries, tag.getCompound("raw_item")) : ItemStack.EMPTY;
        cookedItem = tag.contains("cooked_item") ? ItemStack.parseOptional(registries, tag.getCompound("cooked_item")) : ItemStack.EMPTY;
        cookingTime = tag.getInt("cook_time");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Clients receive the same data as the save: both slots and progress.
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the contents of getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
