/*
 * Serves recipe-book clicks for the two machine menus on the server. place checks that the open
 * menu and the recipe match, pools the grid and inventory stacks into groups of identical items,
 * and searches by backtracking for one group per ingredient. With placeMaximum it raises the set
 * count as long as a solution still exists. It then takes the chosen items, empties the grid into
 * the inventory and puts ingredient i into grid slot i. For the prep station it also moves a
 * matching tool into the special slot. canPlaceOne runs the same search for one set without
 * changing any slot.
 */
package brivetec.bearnecessities.menu;

import brivetec.bearnecessities.recipe.BrickOvenRecipe;
import brivetec.bearnecessities.recipe.PrepStationRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmokingRecipe;

import org.jetbrains.annotations.Nullable;

/**
 * Recipe-book placement for the brick oven and prep station menus.
 * <p>
 * Both menus share one slot layout: slots 0-8 are the input grid, slot 9 is the fuel or tool slot,
 * slots 10-18 are the outputs and the player's inventory follows. Ingredient {@code i} of a recipe
 * goes into grid slot {@code i}, where the screens draw its ghost.
 */
public final class MachineRecipePlacement {
    /**
     * Pixel positions that the machine menus use for their grid, special slot and output slots.
     */
    static final int INPUT_X = 9;
    static final int INPUT_Y = 17;
    static final int SPECIAL_X = 80;
    static final int SPECIAL_Y = 60;
    static final int OUTPUT_X = 115;
    static final int OUTPUT_Y = 17;

    private static final int GRID_SLOTS = 9;
    private static final int SPECIAL_SLOT = 9;
    /**
     * First inventory index; indices 9-18 are skipped when gathering, so the special slot and the
     * outputs never serve as sources.
     */
    private static final int PLAYER_SLOTS_START = 19;
    /**
     * Caps placeMaximum at 64 sets.
     */
    private static final int MAXIMUM_SETS = 64;

    private MachineRecipePlacement() {
    }

    /**
     * Whether one set of {@code ingredients} (and the tool, for the prep station) can be gathered from the
     * menu's input grid and the player's inventory.
     */
    public static boolean canPlaceOne(AbstractContainerMenu menu, List<Ingredient> ingredients, Ingredient tool,
                                      boolean prepStation) {
        // More ingredients than grid cells cannot be placed, and a menu with fewer than 19 slots
        // lacks the shared layout.
        if (ingredients.size() > GRID_SLOTS || menu.slots.size() < PLAYER_SLOTS_START) {
            return false;
        }
        // The tool counts as available if it is already in the special slot or anywhere in the
        // inventory.
        if (prepStation && !tool.isEmpty() && !tool.test(menu.getSlot(SPECIAL_SLOT).getItem())
                && findPlayerSlot(menu, tool) < 0) {
            return false;
        }

        return findSources(group(gridAndPlayerStacks(menu)), ingredients, 1) != null;
    }

    /**
     * Puts the recipe's ingredients into the player's open machine menu: one set (or, with {@code placeMaximum},
     * as many sets as fit) is gathered from the grid and the inventory, and the rest of the grid goes back.
     */
    public static void place(ServerPlayer player, int containerId, ResourceLocation recipeId, boolean placeMaximum) {
        AbstractContainerMenu menu = player.containerMenu;
        // Ignores requests for a menu other than the open one, or one no longer valid.
        if (menu.containerId != containerId || !menu.stillValid(player)) {
            return;
        }
        boolean prepStation = menu instanceof PrepStationMenu;
        if (!prepStation && !(menu instanceof BrickOvenMenu)) {
            return;
        }

        Optional<RecipeHolder<?>> holder = player.serverLevel().getRecipeManager().byKey(recipeId);
        if (holder.isEmpty()) {
            return;
        }
        Recipe<?> recipe = holder.get().value();
        Ingredient tool = Ingredient.EMPTY;
        if (prepStation) {
            if (!(recipe instanceof PrepStationRecipe prepStationRecipe)) {
                return;
            }
            tool = prepStationRecipe.getToolIngredient();
        } else if (!(recipe instanceof BrickOvenRecipe) && !(recipe instanceof SmokingRecipe)) {
            return;
        }

        List<Ingredient> ingredients = recipe.getIngredients();
        // Leaving early here means a failed request moves nothing.
        if (!canPlaceOne(menu, ingredients, tool, prepStation)) {
            return;
        }

        // The groups are copies, so the search counts items without touching any slot.
        List<ItemStack> groups = group(gridAndPlayerStacks(menu));
        int sets = 1;
        if (placeMaximum) {
            // Each step reruns the whole search: with 5 of one item for a single ingredient, sets
            // climbs to 5 and the check for 6 fails.
            while (sets < MAXIMUM_SETS && findSources(groups, ingredients, sets + 1) != null) {
                sets++;
            }
        }
        int[] sources = findSources(groups, ingredients, sets);
        ItemStack[] taken = new ItemStack[ingredients.size()];
        // The search depends only on groups, so a set count that passed above finds sources again
        // here.
        if (sources != null) {
            for (int index = 0; index < ingredients.size(); index++) {
                if (sources[index] >= 0) {
                    // Items are taken before the grid is emptied, so stacks already in the grid
                    // can serve as sources.
                    taken[index] = takeFromMenu(menu, groups.get(sources[index]), sets);
                }
            }
        }

        for (int slot = 0; slot < GRID_SLOTS; slot++) {
            // What is left in the grid goes back to the inventory, or to the ground when it is
            // full, freeing the cells for the ingredients.
            returnToPlayer(player, menu.getSlot(slot));
        }
        for (int index = 0; index < taken.length; index++) {
            if (taken[index] != null) {
                // The ingredient index equals the grid slot; empty ingredients leave their cell
                // blank.
                menu.getSlot(index).set(taken[index]);
            }
        }

        // A tool already in the special slot stays. Otherwise the slot's content is returned and
        // the first matching inventory stack gives one tool, or one per set with placeMaximum.
        if (prepStation && !tool.isEmpty() && !tool.test(menu.getSlot(SPECIAL_SLOT).getItem())) {
            returnToPlayer(player, menu.getSlot(SPECIAL_SLOT));
            int toolSlot = findPlayerSlot(menu, tool);
            if (toolSlot >= 0) {
                Slot source = menu.getSlot(toolSlot);
                // split shrinks the source stack in place, so setChanged marks the inventory slot
                // as changed.
                menu.getSlot(SPECIAL_SLOT).set(source.getItem().split(placeMaximum ? sets : 1));
                source.setChanged();
            }
        }

        // Sends the changed slots to the client.
        menu.broadcastChanges();
    }

    private static List<ItemStack> gridAndPlayerStacks(AbstractContainerMenu menu) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < menu.slots.size(); slot++) {
            if (slot >= GRID_SLOTS && slot < PLAYER_SLOTS_START) {
                continue;
            }
            stacks.add(menu.getSlot(slot).getItem());
        }
        return stacks;
    }

    private static int findPlayerSlot(AbstractContainerMenu menu, Ingredient ingredient) {
        for (int slot = PLAYER_SLOTS_START; slot < menu.slots.size(); slot++) {
            ItemStack stack = menu.getSlot(slot).getItem();
            if (!stack.isEmpty() && ingredient.test(stack)) {
                return slot;
            }
        }
        return -1;
    }

    /** Merges equal stacks (same item and components) into one stack holding their total count. */
    private static List<ItemStack> group(List<ItemStack> stacks) {
        List<ItemStack> groups = new ArrayList<>();
        for (ItemStack stack : stacks) {
            if (stack.isEmpty()) {
                continue;
            }
            ItemStack existing = null;
            for (ItemStack group : groups) {
                // Items with different components form separate groups and are never mixed.
                if (ItemStack.isSameItemSameComponents(group, stack)) {
                    existing = group;
                    break;
                }
            }
            if (existing == null) {
                groups.add(stack.copy());
            } else {
                // A group may exceed the stack limit: two stacks of 64 form one group of 128.
                existing.setCount(existing.getCount() + stack.getCount());
            }
        }
        return groups;
    }

    /**
     * Picks for each ingredient a group that can supply {@code sets} items of one kind, without taking more
     * from a group than it holds. Returns the group index per ingredient (-1 for empty ingredients), or null.
     */
    @Nullable
    private static int[] findSources(List<ItemStack> groups, List<Ingredient> ingredients, int sets) {
        // remaining holds what is left in each group while the search reserves items.
        int[] remaining = new int[groups.size()];
        for (int index = 0; index < groups.size(); index++) {
            remaining[index] = groups.get(index).getCount();
        }
        int[] sources = new int[ingredients.size()];
        return assign(groups, ingredients, sets, remaining, sources, 0) ? sources : null;
    }

    private static boolean assign(List<ItemStack> groups, List<Ingredient> ingredients, int sets, int[] remaining,
                                  int[] sources, int ingredientIndex) {
        if (ingredientIndex >= ingredients.size()) {
            return true;
        }
        Ingredient ingredient = ingredients.get(ingredientIndex);
        // Empty ingredients stand for blank cells and take no items.
        if (ingredient.isEmpty()) {
            sources[ingredientIndex] = -1;
            return assign(groups, ingredients, sets, remaining, sources, ingredientIndex + 1);
        }

        for (int group = 0; group < groups.size(); group++) {
            ItemStack stack = groups.get(group);
            // A group fits only if it has sets items left, stacks that high so one cell can hold
            // them all, and matches; with 16 sets an item that stacks to 1 is skipped.
            if (remaining[group] < sets || stack.getMaxStackSize() < sets || !ingredient.test(stack)) {
                continue;
            }
            // Reserving, recursing and undoing on failure lets an ingredient that matches several
            // kinds give way to a later, stricter one.
            remaining[group] -= sets;
            sources[ingredientIndex] = group;
            if (assign(groups, ingredients, sets, remaining, sources, ingredientIndex + 1)) {
                return true;
            }
            remaining[group] += sets;
        }
        return false;
    }

    private static ItemStack takeFromMenu(AbstractContainerMenu menu, ItemStack kind, int count) {
        int missing = count;
        // Scans the grid, then the inventory, in menu order, shrinking stacks in place until count
        // is reached.
        for (int slot = 0; slot < menu.slots.size() && missing > 0; slot++) {
            if (slot >= GRID_SLOTS && slot < PLAYER_SLOTS_START) {
                continue;
            }
            Slot source = menu.getSlot(slot);
            ItemStack stack = source.getItem();
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, kind)) {
                int taken = Math.min(missing, stack.getCount());
                stack.shrink(taken);
                source.setChanged();
                missing -= taken;
            }
        }
        // The search reserved these items, so the returned stack normally has the full count.
        return kind.copyWithCount(count - missing);
    }

    private static void returnToPlayer(ServerPlayer player, Slot slot) {
        // Copied so the slot can be emptied before the items are given back.
        ItemStack stack = slot.getItem().copy();
        if (stack.isEmpty()) {
            return;
        }
        slot.set(ItemStack.EMPTY);
        // add lowers the stack's count by what fits, so only the rest is dropped.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }
}
