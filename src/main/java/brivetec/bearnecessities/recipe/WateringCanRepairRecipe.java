/*
 * Crafting recipe that marks a full, not yet enriched watering can as enriched when it is combined
 * with exactly four bone blocks. Matching is shapeless: it counts items anywhere in the grid and
 * ignores their positions. The serializer stores only which item counts as the can. The crafted
 * result is a copy of the input can, so it keeps its existing data and gains the enriched flag.
 */
package brivetec.bearnecessities.recipe;

import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.item.WateringCanItem;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class WateringCanRepairRecipe implements CraftingRecipe {
    /**
     * The item treated as the can; it is the only value the codecs read and write.
     */
    private final Item wateringCanItem;

    public WateringCanRepairRecipe(Item wateringCanItem) {
        this.wateringCanItem = wateringCanItem;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        ItemStack can = findCan(input, wateringCanItem);
        // Each check must hold. For example, one full can plus four bone blocks gives five
        // non-empty slots and passes; a fifth bone block makes the count five and fails; two cans
        // make findCan return null.
        return can != null
                && WateringCanItem.isFull(can)
                && !WateringCanItem.isEnriched(can)
                && count(input, Items.BONE_BLOCK) == 4
                && nonEmptyCount(input) == 5;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack can = findCan(input, wateringCanItem);
        // Returns EMPTY when the grid does not hold exactly one can.
        if (can == null) return ItemStack.EMPTY;
        // Copying keeps the can's existing components, such as its fill state, and caps the count
        // at one.
        ItemStack result = can.copyWithCount(1);
        result.set(ModDataComponents.WATERING_CAN_ENRICHED.get(), true);
        return result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Unlike assemble, this starts from a new stack, so it carries only default components
        // plus the enriched flag.
        ItemStack result = new ItemStack(wateringCanItem);
        result.set(ModDataComponents.WATERING_CAN_ENRICHED.get(), true);
        return result;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Checks only the slot count: 2x2 gives 4 and is rejected, while 2x3 gives 6 and is
        // accepted, since five items are needed.
        return width * height >= 5;
    }

    @Override
    public RecipeSerializer<? extends CraftingRecipe> getSerializer() {
        return ModRecipeSerializers.WATERING_CAN_REPAIR_SERIALIZER.get();
    }

    @Override
    public CraftingBookCategory category() {
        return CraftingBookCategory.EQUIPMENT;
    }

    @Override
    public boolean isSpecial() {
        // Returning false lets the recipe show as an ordinary entry, not as a special recipe.
        return false;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // Matching never reads this list; the leading empty slot only affects how the can and the
        // bone blocks are laid out when shown.
        return NonNullList.of(
                Ingredient.EMPTY,
                Ingredient.of(wateringCanItem),
                Ingredient.of(Items.BONE_BLOCK),
                Ingredient.of(Items.BONE_BLOCK),
                Ingredient.of(Items.BONE_BLOCK),
                Ingredient.of(Items.BONE_BLOCK)
        );
    }

    // Returns the only watering can in the grid, or null if there is none or more than one.
    private static ItemStack findCan(CraftingInput input, Item wateringCanItem) {
        ItemStack can = null;

        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (!stack.is(wateringCanItem)) {
                continue;
            }

            if (can != null) {
                return null;
            }

            can = stack;
        }

        return can;
    }

    /**
     * Counts slots holding the item, whatever each stack's size; matches uses it to require
     * exactly four bone blocks.
     */
    private static int count(CraftingInput input, Item item) {
        int count = 0;

        for (int i = 0; i < input.size(); i++) {
            if (input.getItem(i).is(item)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Counts occupied slots, so any extra item in the grid makes matches fail.
     */
    private static int nonEmptyCount(CraftingInput input) {
        int count = 0;

        for (int i = 0; i < input.size(); i++) {
            if (!input.getItem(i).isEmpty()) {
                count++;
            }
        }

        return count;
    }

    public static class Serializer implements RecipeSerializer<WateringCanRepairRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        /**
         * Reads the can item from the "watering_can" field as a registry name and writes it back
         * from the recipe's field.
         */
        public static final MapCodec<WateringCanRepairRecipe> CODEC = BuiltInRegistries.ITEM.byNameCodec()
                .fieldOf("watering_can")
                .xmap(WateringCanRepairRecipe::new, recipe -> recipe.wateringCanItem);
        /**
         * Sends the can item over the network as a registry reference, so both sides rebuild the
         * same recipe.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, WateringCanRepairRecipe> STREAM_CODEC = ByteBufCodecs.registry(Registries.ITEM)
                .map(WateringCanRepairRecipe::new, recipe -> recipe.wateringCanItem);

        @Override
        public MapCodec<WateringCanRepairRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, WateringCanRepairRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
