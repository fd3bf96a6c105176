/*
 * Holds up to five stew ingredients as a first-in, first-out queue plus a running count of
 * additions. Adding fills the first free slot, as long as water level and capacity allow it.
 * Serving builds a stew from copies of every present ingredient and the running count, then drops
 * the oldest slot. Every mutation marks the entity dirty and resends the block, and the saved tag
 * doubles as the client update payload.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.food.PerpetualStewItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class PerpetualStewPotBlockEntity extends BlockEntity {

    public static final int MAX_INGREDIENTS = 5;
    public static final int MAX_TOTAL_INGREDIENTS = 20;

    /**
     * Slots stay packed from index 0 in insertion order, because adds fill the first gap and
     * serving shifts everything left.
     */
    private final NonNullList<ItemStack> ingredients =
            NonNullList.withSize(MAX_INGREDIENTS, ItemStack.EMPTY);

    /**
     * Counts the ingredients added since the last clear, capped at MAX_TOTAL_INGREDIENTS. Serving
     * does not lower it, and only clearIngredients resets it to 0.
     */
    private int totalIngredients;

    public PerpetualStewPotBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PERPETUAL_STEW_POT_BE.get(), pos, state);
    }

    // -------------------------------------------------------------------------
    // Ingredient storage
    // -------------------------------------------------------------------------

    public int getIngredientCount() {
        int count = 0;
        for (ItemStack stack : ingredients) if (!stack.isEmpty()) count++;
        return count;
    }

    /**
     * Both limits apply. For example, with a water level of 3 and three ingredients already in the
     * pot, 3 < 3 fails, so nothing more can be added even though slots remain free.
     */
    public boolean canAddIngredient(int waterLevel) {
        int count = getIngredientCount();
        return count < MAX_INGREDIENTS
                && count < waterLevel
                ;
    }

    public boolean addIngredient(ItemStack stack, int waterLevel) {
        // Capacity is checked first, so the loop always finds an empty slot, and the final false
        // is reached only if no empty slot exists.
        if (!PerpetualStewItem.isValidIngredient(stack) || !canAddIngredient(waterLevel))
            return false;

        for (int i = 0; i < ingredients.size(); i++) {
            if (ingredients.get(i).isEmpty()) {
                // Only a single copied item is stored, and the caller's stack is left as it is.
                ingredients.set(i, stack.copyWithCount(1));
                // For example, at a total of 20 the next add keeps the total at 20.
                totalIngredients = Math.min(MAX_TOTAL_INGREDIENTS, totalIngredients + 1);
                sync();
                return true;
            }
        }
        return false;
    }

    public ItemStack serveStew() {
        List<ItemStack> snapshot = getIngredients();
        // An empty pot returns EMPTY before anything shifts, so the running count is kept.
        if (snapshot.isEmpty()) return ItemStack.EMPTY;

        ItemStack result = PerpetualStewItem.createStew(snapshot, totalIngredients);

        // Slots shift left by one, so [A,B,C,empty,empty] becomes [B,C,empty,empty,empty] and the
        // oldest ingredient leaves after being used in the stew.
        for (int i = 0; i < ingredients.size() - 1; i++) {
            ingredients.set(i, ingredients.get(i + 1));
        }
        ingredients.set(ingredients.size() - 1, ItemStack.EMPTY);

        sync();
        return result;
    }

    /**
     * Returns copies of the non-empty slots in order, so callers cannot change the stored stacks.
     */
    public List<ItemStack> getIngredients() {
        List<ItemStack> stacks = new ArrayList<>(MAX_INGREDIENTS);
        for (ItemStack stack : ingredients)
            if (!stack.isEmpty()) stacks.add(stack.copy());
        return stacks;
    }

    /**
     * The returned drops are copies taken before clearing, and the running count is reset to 0.
     */
    public List<ItemStack> removeAllIngredients() {
        List<ItemStack> drops = getIngredients();
        clearIngredients();
        sync();
        return drops;
    }

    public void clearClientIngredients() {
        // Runs only on the client and clears just the local copy without sending an update, so the
        // server's next update sets the final contents.
        if (level == null || !level.isClientSide()) return;
        clearIngredients();
        setChanged();
    }

    private void clearIngredients() {
        for (int i = 0; i < ingredients.size(); i++)
            ingredients.set(i, ItemStack.EMPTY);
        totalIngredients = 0;
    }

    private void sync() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    // -------------------------------------------------------------------------
    // Serialization
    // -------------------------------------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only filled slots are written, each under its slot index.
        for (int i = 0; i < ingredients.size(); i++) {
            ItemStack stack = ingredients.get(i);
            if (!stack.isEmpty())
                tag.put("ingredient_" + i, stack.save(registries));
        }
        tag.putInt("total_ingredients", totalIngredients);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        for (int i = 0; i < ingredients.size(); i++) {
            String key = "ingredient_" + i;
            // A missing key becomes EMPTY, so a slot emptied since the last update is also cleared
            // on the client.
            ingredients.set(i, tag.contains(key)
                    ? ItemStack.parseOptional(registries, tag.getCompound(key))
                    : ItemStack.EMPTY);
        }
        // Out-of-range values are clamped to 0 through 20, so -3 becomes 0 and 50 becomes 20.
        totalIngredients = Math.min(MAX_TOTAL_INGREDIENTS, Math.max(0, tag.getInt("total_ingredients")));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The full saved data is reused so that clients get every slot and the running count.
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
