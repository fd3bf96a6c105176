/*
 * Runs a fuel-burning oven block entity with nine input slots, one fuel slot and nine output
 * slots. Each server tick, `tick` picks a recipe from the inputs: a custom brick-oven recipe
 * first, then a vanilla smoking recipe. The choice goes through the recipe filter when the server
 * config enables one and a filter is set. The picked recipe becomes an `ActiveRecipe` holding its
 * batched results, cook time and per-slot consumption; when the cook timer reaches the total,
 * `finishRecipe` takes the inputs and fills the outputs. Automation uses sided wrappers over one
 * shared `ItemStackHandler`, the screen reads the burn, cook and filter state through
 * `ContainerData`, and clients get the full NBT through block updates.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.ServerConfig;
import brivetec.bearnecessities.block.BrickOvenBlock;
import brivetec.bearnecessities.menu.BrickOvenMenu;
import brivetec.bearnecessities.recipe.BrickOvenRecipe;
import brivetec.bearnecessities.recipe.BrickOvenRecipeInput;
import brivetec.bearnecessities.recipe.MachineCraftPlan;
import brivetec.bearnecessities.recipe.ModRecipeTypes;
import brivetec.bearnecessities.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;

public class BrickOvenBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Slot layout of the shared handler: indexes 0–8 are inputs, 9 is fuel and 10–18 are outputs,
     * so TOTAL_SLOTS is 9 + 1 + 9 = 19.
     */
    public static final int INPUT_SLOTS = 9;
    public static final int FUEL_SLOT_INDEX = 9;
    public static final int OUTPUT_START = 10;
    public static final int OUTPUT_SLOTS = 9;
    public static final int TOTAL_SLOTS = 19;

    /**
     * NBT key for the filter's item registry id; the key is written only while a filter is set.
     */
    private static final String FILTER_TAG = "recipeFilter";

    /**
     * Ticks of fuel left and the full burn length of the last fuel item; the screen reads both
     * through `data` indexes 2 and 3.
     */
    private int burnTime = 0;
    private int burnTimeTotal = 0;
    /**
     * Progress in ticks toward `cookTimeTotal`; it resets to 0 whenever cooking stops, a batch
     * finishes or the filter changes.
     */
    private int cookTime = 0;
    /**
     * Default total of 200 ticks until a recipe sets it; each cooking tick overwrites it with the
     * active recipe's batch time.
     */
    private int cookTimeTotal = 200;

    /** Result item of the selected recipe filter, or {@link Items#AIR} if none. */
    private Item recipeFilter = Items.AIR;

    /**
     * Starts true and is set again by `onLoad`, so the first server tick after loading always
     * pushes a full sync to clients.
     */
    private boolean syncAfterLoad = true;

    /**
     * Backing inventory: 9 input slots, 1 fuel slot, 9 output slots.
     * Automation accesses it through the sided IItemHandler wrappers.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(TOTAL_SLOTS) {
        // Any insert, extract or set through the handler marks the chunk dirty and resends the
        // block to clients. Stacks shrunk in place by `tick` or `finishRecipe` do not pass through
        // this hook, so those paths mark their own changes.
        @Override
        protected void onContentsChanged(int slot) {
            setChangedAndSync();
        }
    };

    public BrickOvenBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.BRICK_OVEN_BE.get(), pos, blockState);
    }

    // -------------------------------------------------------------------------
    // Capability handler accessors
    // -------------------------------------------------------------------------

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    /** Returns the item currently set as the recipe filter, or {@link Items#AIR} if none. */
    public Item getRecipeFilterItem() {
        return recipeFilter;
    }

    /** Returns the recipe filter as an {@link ItemStack} (EMPTY if none). */
    public ItemStack getRecipeFilterStack() {
        // Builds a new one-item stack on each call; AIR maps to EMPTY so callers never see an air
        // stack.
        return recipeFilter == Items.AIR ? ItemStack.EMPTY : new ItemStack(recipeFilter);
    }

    /** Whether {@code item} is a valid filter target for this oven. Requires the toggle. */
    public boolean canUseRecipeFilter(Item item) {
        // A filter is allowed only while the config toggle is on and a level is present, and only
        // for an item that a brick-oven or smoking recipe produces.
        if (!ServerConfig.isMachineRecipeFilterEnabled() || level == null || item == Items.AIR)
            return false;
        return findFilteredBrickOvenRecipe(item).isPresent()
                || findFilteredSmokingRecipe(item).isPresent();
    }

    /** Sets the recipe filter. Pass {@link Items#AIR} or null to clear. */
    public void setRecipeFilter(Item item) {
        // A null argument is treated like AIR, so both clear the filter.
        Item next = item == null ? Items.AIR : item;
        // An item no recipe produces is ignored, and the current filter stays unchanged.
        if (next != Items.AIR && !canUseRecipeFilter(next))
            return;
        // Setting the same filter again returns early, so the progress reset and the sync below
        // happen only on a real change.
        if (this.recipeFilter == next)
            return;
        this.recipeFilter = next;
        // Progress from the old recipe would carry into a different one, so the cook timer
        // restarts from zero.
        this.cookTime = 0;
        setChangedAndSync();
    }

    /** Sided input handler — locks a slot to its filtered recipe ingredient while filtering. */
    public IItemHandler getInputHandler() {
        // The wrapper is built when this method is called, so whether filtering applies reflects
        // the filter and config at that moment.
        if (ServerConfig.isMachineRecipeFilterEnabled() && recipeFilter != Items.AIR) {
            // The range starts at 0, so wrapper slot indexes equal the backing input slot indexes
            // 0–8.
            return new RangedWrapper(itemHandler, 0, INPUT_SLOTS) {
                @Override
                public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                    // A stack that fails the slot's filtered ingredient comes back whole, so
                    // nothing is inserted.
                    if (!getFilteredInputIngredient(slot).test(stack))
                        return stack;
                    return super.insertItem(slot, stack, simulate);
                }

                @Override
                public boolean isItemValid(int slot, ItemStack stack) {
                    // Reports the same per-slot ingredient rule as `insertItem`, so automation can
                    // query a slot without trying an insert.
                    return getFilteredInputIngredient(slot).test(stack)
                            && super.isItemValid(slot, stack);
                }
            };
        }
        return new RangedWrapper(itemHandler, 0, INPUT_SLOTS);
    }

    /** Sided fuel handler — only accepts items with a burn time. */
    public IItemHandler getFuelHandler() {
        // Wraps only backing slot 9, so wrapper slot 0 is the fuel slot.
        return new RangedWrapper(itemHandler, FUEL_SLOT_INDEX, FUEL_SLOT_INDEX + 1) {
            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                // Only insertion checks the smelting burn time; a stack with 0 or negative burn
                // time is returned untouched.
                if (stack.getBurnTime(RecipeType.SMELTING) <= 0)
                    return stack;  // reject non-fuel
                return super.insertItem(slot, stack, simulate);
            }
        };
    }

    /** Sided output handler — extract only, no insertion. */
    public IItemHandler getOutputHandler() {
        // Its own nine slots are bypassed: the overrides below redirect reads and extractions into
        // the shared handler.
        return new ItemStackHandler(OUTPUT_SLOTS) {
            @Override
            public int getSlots() {
                return OUTPUT_SLOTS;
            }
            @Override
            public ItemStack getStackInSlot(int slot) {
                // Wrapper slot n maps to backing slot 10 + n, so 0 → 10 and 8 → 18.
                return itemHandler.getStackInSlot(OUTPUT_START + slot);
            }
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return itemHandler.extractItem(OUTPUT_START + slot, amount, simulate);
            }
            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                return stack;  // reject all inserts
            }
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return false;
            }
        };
    }

    // -------------------------------------------------------------------------
    // Tick
    // -------------------------------------------------------------------------

    public static void tick(Level level, BlockPos pos, BlockState state, BrickOvenBlockEntity be) {
        // All cooking logic runs only on the server; on the client this returns at once.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // `dirty` collects whether the chunk needs saving, and `syncClient` whether clients need a
        // full update. Both are applied once at the end of the tick.
        boolean dirty = false;
        boolean syncClient = be.syncAfterLoad;
        be.syncAfterLoad = false;

        // --- Burning ---
        if (be.burnTime > 0) {
            // Fuel counts down every tick it is lit, even when nothing can cook.
            be.burnTime--;
            dirty = true;
        }

        // --- Recipe detection & cooking ---
        Optional<ActiveRecipe> activeRecipe = be.getRecipe();
        if (activeRecipe.isPresent()) {
            ActiveRecipe activeRecipeValue = activeRecipe.get();
            // Output room is checked before fuel is lit, so a full output neither uses fuel nor
            // advances cooking.
            boolean outputFits = be.canInsertResults(activeRecipeValue.results());

            if (be.burnTime <= 0 && outputFits) {
                // `getStackInSlot` returns the live stack, so `shrink` below takes one item out of
                // the fuel slot directly.
                ItemStack fuel = be.itemHandler.getStackInSlot(FUEL_SLOT_INDEX);
                int fuelTime = fuel.getBurnTime(RecipeType.SMELTING);
                // A fuel slot that is empty or holds a non-fuel item has burn time 0, so the oven
                // stays unlit.
                if (fuelTime > 0) {
                    be.burnTime = fuelTime;
                    be.burnTimeTotal = fuelTime;
                    fuel.shrink(1);
                    dirty = true;
                    syncClient = true;
                }
            }

            if (be.burnTime > 0 && outputFits) {
                // The total is refreshed every cooking tick, because the batch size, and so the
                // time, can change as inputs or output space change.
                be.cookTimeTotal = activeRecipeValue.cookingTime();
                be.cookTime++;
                dirty = true;
                // Progress is pushed to clients on the first cooking tick and then every 20 ticks
                // (1, 20, 40, …), not on every tick.
                if (be.cookTime == 1 || be.cookTime % 20 == 0) {
                    syncClient = true;
                }

                // With `>=`, a total that drops below the current progress finishes the batch on
                // this tick.
                if (be.cookTime >= be.cookTimeTotal) {
                    // Consumes the inputs and inserts the results before the effects play and the
                    // timer resets.
                    be.finishRecipe(activeRecipeValue);
                    be.playCompletionEffects(serverLevel, state);
                    be.cookTime = 0;
                    dirty = true;
                    syncClient = true;
                }
            } else if (be.cookTime != 0) {
                // Cooking stalled for lack of fuel or output room, so partial progress is dropped.
                be.cookTime = 0;
                dirty = true;
                syncClient = true;
            }
        } else if (be.cookTime != 0) {
            // No valid recipe for the current inputs, so any partial progress is cleared.
            be.cookTime = 0;
            dirty = true;
            syncClient = true;
        }

        // --- Lit block state ---
        boolean shouldBeLit = be.burnTime > 0;
        // The LIT property tracks whether fuel is burning; the block state is written only when it
        // differs.
        if (state.getValue(BrickOvenBlock.LIT) != shouldBeLit) {
            BlockState newState = state.setValue(BrickOvenBlock.LIT, shouldBeLit);
            // Flag 3 notifies neighbours and sends the change to clients.
            level.setBlock(pos, newState, 3);
            level.sendBlockUpdated(pos, state, newState, 3);
            dirty = true;
            syncClient = true;
        }

        if (dirty) be.setChanged();
        if (syncClient) be.syncToClient();
    }

    // -------------------------------------------------------------------------
    // Recipe detection
    // -------------------------------------------------------------------------

    /**
     * Returns the recipe to cook for the current input slots, or empty.
     * Uses the recipe filter when it is enabled and set, otherwise auto-detects.
     */
    private Optional<ActiveRecipe> getRecipe() {
        // With no level there is no recipe manager, so nothing can cook.
        if (level == null) return Optional.empty();
        if (!ServerConfig.isMachineRecipeFilterEnabled())
            return getUnfilteredRecipe();
        if (recipeFilter == Items.AIR)
            return getUnfilteredRecipe();
        return getFilteredRecipe();
    }

    /** Auto-detect path used when no recipe filter is active: custom recipes first, then smoking. */
    private Optional<ActiveRecipe> getUnfilteredRecipe() {
        // Every input slot is passed in, including empty ones, so the recipe input keeps slot
        // positions.
        List<ItemStack> inputs = new ArrayList<>(INPUT_SLOTS);
        for (int i = 0; i < INPUT_SLOTS; i++) {
            inputs.add(itemHandler.getStackInSlot(i));
        }
        BrickOvenRecipeInput input = new BrickOvenRecipeInput(inputs);

        // Custom brick-oven recipes are looked up first; a match here skips the smoking fallback.
        Optional<ActiveRecipe> custom = level.getRecipeManager()
                .getRecipeFor(ModRecipeTypes.BRICK_OVEN_TYPE.get(), input, level)
                .flatMap(holder -> {
                    BrickOvenRecipe recipe = holder.value();
                    // Integer.MAX_VALUE asks the plan for as many crafts as the inputs allow.
                    Optional<MachineCraftPlan> plan = recipe.findCraftPlan(input, Integer.MAX_VALUE);
                    if (plan.isEmpty())
                        return Optional.empty();
                    List<ItemStack> singleResults = recipe.assembleResults(input, level.registryAccess());
                    if (singleResults.isEmpty())
                        return Optional.empty();
                    // Cuts the largest craft count from the plan down to the biggest batch whose
                    // results fit in the output slots.
                    int batchSize = selectBatchSize(
                            recipe,
                            input,
                            singleResults,
                            plan.get().crafts()
                    );
                    // Zero means not even one craft fits, so this recipe is dropped.
                    if (batchSize <= 0)
                        return Optional.empty();
                    // When the batch was reduced, a fresh plan is made for that count so slot
                    // consumption and container returns match the smaller batch.
                    MachineCraftPlan selectedPlan = batchSize == plan.get().crafts()
                            ? plan.get()
                            : recipe.findCraftPlan(input, batchSize).orElseThrow();
                    return Optional.of(new ActiveRecipe(
                            MachineInventoryHelper.batchResultsWithContainerReturns(
                                    singleResults,
                                    batchSize,
                                    input.items(),
                                    selectedPlan.containerReturnConsumptions()
                            ),
                            MachineInventoryHelper.batchCookingTime(recipe.getCookingTime(), batchSize),
                            selectedPlan.slotConsumptions()
                    ));
                });
        if (custom.isPresent()) return custom;

        // The smoking fallback needs all non-empty input slots to hold the same item with equal
        // components; one differing stack ends the search.
        int foundSlot = -1;
        ItemStack ingredient = ItemStack.EMPTY;
        for (int i = 0; i < INPUT_SLOTS; i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (stack.isEmpty())
                continue;
            if (foundSlot < 0) {
                foundSlot = i;
                ingredient = stack;
            } else if (!ItemStack.isSameItemSameComponents(ingredient, stack)) {
                return Optional.empty();
            }
        }
        // All nine input slots are empty.
        if (foundSlot < 0)
            return Optional.empty();

        SingleRecipeInput smokingInput = new SingleRecipeInput(ingredient);
        // Copied into an effectively final local so the lambda below can read it.
        int consumedSlot = foundSlot;
        return level.getRecipeManager()
                .getRecipeFor(RecipeType.SMOKING, smokingInput, level)
                .flatMap(holder -> {
                    ItemStack result = holder.value().assemble(smokingInput, level.registryAccess());
                    if (result.isEmpty())
                        return Optional.empty();
                    // Counts occupied slots, not items: each smoked result takes one item from one
                    // slot. Three slots of 64 beef give a batch of at most 3.
                    int available = 0;
                    for (int i = 0; i < INPUT_SLOTS; i++) {
                        if (!itemHandler.getStackInSlot(i).isEmpty())
                            available++;
                    }
                    int batchSize = selectBatchSize(List.of(result), available);
                    // If no batch fits, the full count is kept; `tick` then finds the output
                    // blocked through `canInsertResults` and does not cook.
                    if (batchSize <= 0)
                        batchSize = available;
                    int[] consumptions = new int[INPUT_SLOTS];
                    int remaining = batchSize;
                    // Takes one item per occupied slot from the first found slot onward. With
                    // slots 2, 5 and 7 filled and a batch of 2, slots 2 and 5 lose one each.
                    for (int i = consumedSlot; i < INPUT_SLOTS && remaining > 0; i++) {
                        if (!itemHandler.getStackInSlot(i).isEmpty()) {
                            consumptions[i] = 1;
                            remaining--;
                        }
                    }
                    // Smoking recipes take 1.5x their smoker time, rounded up
                    int brickOvenSmokingTime = (int) Math.min(
                            Integer.MAX_VALUE,
                            ((long) holder.value().getCookingTime() * 3L + 1L) / 2L);
                    // The 1.5× time is computed in long and clamped, so a huge smoker time cannot
                    // overflow int. A time of 100 becomes (300 + 1) / 2 = 150, and 101 becomes 304
                    // / 2 = 152.
                    return Optional.of(new ActiveRecipe(
                            MachineInventoryHelper.batchResults(List.of(result), batchSize),
                            MachineInventoryHelper.incrementalBatchCookingTime(brickOvenSmokingTime, batchSize, 100),
                            consumptions
                    ));
                });
    }

    /**
     * Follows only the recipe chosen by the filter instead of searching by inputs, using the same
     * batching rules as the unfiltered path.
     */
    private Optional<ActiveRecipe> getFilteredRecipe() {
        List<ItemStack> inputs = new ArrayList<>(INPUT_SLOTS);
        for (int i = 0; i < INPUT_SLOTS; i++) {
            inputs.add(itemHandler.getStackInSlot(i));
        }
        BrickOvenRecipeInput input = new BrickOvenRecipeInput(inputs);

        // A custom recipe producing the filter item wins over a smoking recipe with the same
        // result.
        Optional<BrickOvenRecipe> customOpt = findFilteredBrickOvenRecipe(recipeFilter);
        if (customOpt.isPresent()) {
            BrickOvenRecipe recipe = customOpt.get();
            // If the inputs cannot make even one craft of the filtered recipe, nothing cooks;
            // there is no fallback to another recipe.
            Optional<MachineCraftPlan> plan = recipe.findCraftPlan(input, Integer.MAX_VALUE);
            if (plan.isEmpty())
                return Optional.empty();
            List<ItemStack> singleResults = recipe.assembleResults(input, level.registryAccess());
            if (singleResults.isEmpty())
                return Optional.empty();
            int batchSize = selectBatchSize(
                    recipe,
                    input,
                    singleResults,
                    plan.get().crafts()
            );
            if (batchSize <= 0)
                return Optional.empty();
            MachineCraftPlan selectedPlan = batchSize == plan.get().crafts()
                    ? plan.get()
                    : recipe.findCraftPlan(input, batchSize).orElseThrow();
            return Optional.of(new ActiveRecipe(
                    MachineInventoryHelper.batchResultsWithContainerReturns(
                            singleResults,
                            batchSize,
                            input.items(),
                            selectedPlan.containerReturnConsumptions()
                    ),
                    MachineInventoryHelper.batchCookingTime(recipe.getCookingTime(), batchSize),
                    selectedPlan.slotConsumptions()
            ));
        }

        // The filter is set but neither recipe kind produces it any more, so the oven idles.
        Optional<RecipeHolder<SmokingRecipe>> smokingOpt = findFilteredSmokingRecipe(recipeFilter);
        if (smokingOpt.isEmpty())
            return Optional.empty();

        int foundSlot = -1;
        ItemStack ingredient = ItemStack.EMPTY;
        for (int i = 0; i < INPUT_SLOTS; i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (stack.isEmpty())
                continue;
            if (foundSlot < 0) {
                foundSlot = i;
                ingredient = stack;
            } else if (!ItemStack.isSameItemSameComponents(ingredient, stack)) {
                return Optional.empty();
            }
        }
        if (foundSlot < 0)
            return Optional.empty();

        SingleRecipeInput smokingInput = new SingleRecipeInput(ingredient);
        SmokingRecipe recipe = smokingOpt.get().value();
        // Unlike the unfiltered path, the shared input item must match this exact smoking recipe
        // and not just any smoking recipe.
        if (!recipe.matches(smokingInput, level))
            return Optional.empty();
        ItemStack result = recipe.assemble(smokingInput, level.registryAccess());
        if (result.isEmpty())
            return Optional.empty();

        // Counts occupied slots; each smoked result takes one item from one slot.
        int available = 0;
        for (int i = 0; i < INPUT_SLOTS; i++) {
            if (!itemHandler.getStackInSlot(i).isEmpty())
                available++;
        }
        int batchSize = selectBatchSize(List.of(result), available);
        if (batchSize <= 0)
            batchSize = available;

        int[] consumptions = new int[INPUT_SLOTS];
        int remaining = batchSize;
        // Takes one item per occupied slot, starting at the first filled slot, until the batch
        // count is used up.
        for (int i = foundSlot; i < INPUT_SLOTS && remaining > 0; i++) {
            if (!itemHandler.getStackInSlot(i).isEmpty()) {
                consumptions[i] = 1;
                remaining--;
            }
        }
        // Smoking recipes take 1.5x their smoker time, rounded up
        int brickOvenSmokingTime = (int) Math.min(
                Integer.MAX_VALUE,
                ((long) recipe.getCookingTime() * 3L + 1L) / 2L);
        return Optional.of(new ActiveRecipe(
                MachineInventoryHelper.batchResults(List.of(result), batchSize),
                MachineInventoryHelper.incrementalBatchCookingTime(brickOvenSmokingTime, batchSize, 100),
                consumptions
        ));
    }

    /** Finds the first custom brick-oven recipe whose primary result is {@code filter}. */
    private Optional<BrickOvenRecipe> findFilteredBrickOvenRecipe(Item filter) {
        // AIR, or a missing level, means no filter lookup.
        if (level == null || filter == Items.AIR)
            return Optional.empty();
        // Picks the first match in the recipe manager's order when several custom recipes give the
        // same item.
        return level.getRecipeManager()
                .getAllRecipesFor(ModRecipeTypes.BRICK_OVEN_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .filter(r -> r.getResultItem(level.registryAccess()).is(filter))
                .findFirst();
    }

    /** Finds the first vanilla smoking recipe whose result is {@code filter}. */
    private Optional<RecipeHolder<SmokingRecipe>> findFilteredSmokingRecipe(Item filter) {
        if (level == null || filter == Items.AIR)
            return Optional.empty();
        // Same first-match rule for smoking recipes, comparing each recipe's result item with the
        // filter.
        return level.getRecipeManager()
                .getAllRecipesFor(RecipeType.SMOKING)
                .stream()
                .filter(h -> h.value().getResultItem(level.registryAccess()).is(filter))
                .findFirst();
    }

    /** Ingredients of the filtered recipe, or an empty list if there is none. */
    private List<Ingredient> getFilteredInputIngredients() {
        // Copies the chosen recipe's ingredient list.
        Optional<BrickOvenRecipe> custom = findFilteredBrickOvenRecipe(recipeFilter);
        if (custom.isPresent())
            return List.copyOf(custom.get().getIngredients());
        return findFilteredSmokingRecipe(recipeFilter)
                .map(h -> List.copyOf(h.value().getIngredients()))
                .orElseGet(List::of);
    }

    private Ingredient getFilteredInputIngredient(int slot) {
        // A custom recipe decides its own per-slot ingredient. For a smoking filter, slot n takes
        // the nth ingredient, and slots past the end of the list get Ingredient.EMPTY.
        return findFilteredBrickOvenRecipe(recipeFilter)
                .map(recipe -> recipe.getFilterIngredient(slot))
                .orElseGet(() -> {
                    List<Ingredient> ingredients = getFilteredInputIngredients();
                    return slot >= 0 && slot < ingredients.size()
                            ? ingredients.get(slot)
                            : Ingredient.EMPTY;
                });
    }

    private int selectBatchSize(
            BrickOvenRecipe recipe,
            BrickOvenRecipeInput input,
            List<ItemStack> singleResults,
            int maximumCrafts
    ) {
        // Tries batch sizes up to `maximumCrafts` and keeps the largest whose full results fit in
        // output slots 10–18. A size with no craft plan produces an empty result list.
        return MachineInventoryHelper.largestInsertableBatch(
                itemHandler,
                OUTPUT_START,
                OUTPUT_SLOTS,
                batchSize -> recipe.findCraftPlan(input, batchSize)
                        .map(plan -> MachineInventoryHelper.batchResultsWithContainerReturns(
                                singleResults,
                                batchSize,
                                input.items(),
                                plan.containerReturnConsumptions()
                        ))
                        .orElse(List.of()),
                maximumCrafts
        );
    }

    private int selectBatchSize(List<ItemStack> results, int maximumCrafts) {
        // Variant for recipes whose per-craft results are fixed, such as smoking, where results do
        // not depend on a craft plan.
        return MachineInventoryHelper.largestInsertableBatch(
                itemHandler,
                OUTPUT_START,
                OUTPUT_SLOTS,
                results,
                maximumCrafts
        );
    }

    private boolean canInsertResults(List<ItemStack> results) {
        // Checks only the output range, so results never spill into input or fuel slots.
        return MachineInventoryHelper.canInsertAll(itemHandler, OUTPUT_START, OUTPUT_SLOTS, results);
    }

    private void insertResults(List<ItemStack> results) {
        MachineInventoryHelper.insertAll(itemHandler, OUTPUT_START, TOTAL_SLOTS, results);
    }

    private void finishRecipe(ActiveRecipe recipe) {
        // The consumption array has one entry per input slot, so only slots 0–8 shrink. Each is
        // shrunk in place on the live stack.
        for (int slot = 0; slot < recipe.inputConsumptions().length; slot++) {
            this.itemHandler.getStackInSlot(slot).shrink(recipe.inputConsumptions()[slot]);
        }
        // Results are inserted after the inputs are consumed.
        insertResults(recipe.results());
    }

    /**
     * A batch prepared for cooking: all results of the batch, total cook ticks, and how many items
     * each input slot loses.
     */
    private record ActiveRecipe(
            List<ItemStack> results,
            int cookingTime,
            int[] inputConsumptions
    ) {
    }

    private void playCompletionEffects(ServerLevel level, BlockState state) {
        // Places the smoke 0.55 blocks from the centre toward the facing side, just past the front
        // face. Facing north (stepZ −1) gives z = block z − 0.05.
        Direction facing = state.getValue(BrickOvenBlock.FACING);
        double x = worldPosition.getX() + 0.5 + facing.getStepX() * 0.55;
        double y = worldPosition.getY() + 0.65;
        double z = worldPosition.getZ() + 0.5 + facing.getStepZ() * 0.55;
        level.sendParticles(ParticleTypes.SMOKE, x, y, z, 4, 0.18, 0.12, 0.18, 0.02);
        // A null player means every nearby player hears it. The pitch varies randomly from 1.35 to
        // 1.45.
        level.playSound(
                null,
                worldPosition,
                ModSounds.BRICK_OVEN_FINISH.get(),
                SoundSource.BLOCKS,
                0.65f,
                1.35f + level.random.nextFloat() * 0.1f
        );
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level instanceof ServerLevel) {
            // On the server, the next tick pushes a full state update to clients.
            syncAfterLoad = true;
        }
    }

    @Nullable
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries `getUpdateTag`, which is the full saved data including the inventory.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private void setChangedAndSync() {
        // Saves and then resends; used when the inventory or the filter changes outside the tick.
        setChanged();
        syncToClient();
    }

    private void syncToClient() {
        if (level instanceof ServerLevel serverLevel) {
            BlockState state = getBlockState();
            // Resending the same state makes the server send this block entity's update packet to
            // watching clients.
            serverLevel.sendBlockUpdated(worldPosition, state, state, 3);
            // Lets comparators and other output-signal readers react to the changed contents.
            serverLevel.updateNeighbourForOutputSignal(worldPosition, state.getBlock());
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Reuses the save format so clients get the inventory, timers and filter in one tag.
        CompoundTag tag = new CompoundTag();
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // Loading clears the filter first, so an update without a filter key clears the client's
        // filter too.
        this.loadAdditional(tag, registries);
    }

    // -------------------------------------------------------------------------
    // Exposed data for the screen (cookTime, cookTimeTotal, burnTime, burnTimeTotal, filter)
    // -------------------------------------------------------------------------

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // Index map for the screen: 0 cook progress, 1 cook total, 2 burn left, 3 burn total,
            // 4 encoded filter. Any other index reads 0.
            return switch (index) {
                case 0 -> cookTime;
                case 1 -> cookTimeTotal;
                case 2 -> burnTime;
                case 3 -> burnTimeTotal;
                case 4 -> encodeFilter(recipeFilter);
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> cookTime = value;
                case 1 -> cookTimeTotal = value;
                case 2 -> burnTime = value;
                case 3 -> burnTimeTotal = value;
                // The screen side gets the filter back as an Item from its encoded int.
                case 4 -> recipeFilter = decodeFilter(value);
            }
        }

        @Override
        public int getCount() {
            // Must match the five indexes handled in `get` and `set`.
            return 5;
        }
    };

    public ContainerData getData() {
        return data;
    }

    /** Encodes the filter as registry id + 1, with 0 meaning no filter. */
    private static int encodeFilter(Item item) {
        // Zero is kept for "no filter", so every real item is shifted up by one: registry id 41
        // encodes as 42.
        return item == Items.AIR ? 0 : BuiltInRegistries.ITEM.getId(item) + 1;
    }

    private static Item decodeFilter(int value) {
        // Zero or a negative value means no filter.
        if (value <= 0)
            return Items.AIR;
        // Undoes the +1 shift from `encodeFilter`, and a null lookup falls back to no filter.
        Item item = BuiltInRegistries.ITEM.byId(value - 1);
        return item == null ? Items.AIR : item;
    }

    // -------------------------------------------------------------------------
    // NBT persistence
    // -------------------------------------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The whole 19-slot inventory goes under one key, with the timers saved as separate ints.
        tag.put("inventory", itemHandler.serializeNBT(registries));
        tag.putInt("burnTime", burnTime);
        tag.putInt("burnTimeTotal", burnTimeTotal);
        tag.putInt("cookTime", cookTime);
        tag.putInt("cookTimeTotal", cookTimeTotal);
        if (recipeFilter != Items.AIR) {
            // Stored as the item's registry key string rather than a numeric id.
            tag.putString(FILTER_TAG, BuiltInRegistries.ITEM.getKey(recipeFilter).toString());
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Restores all slots from the saved inventory tag.
        itemHandler.deserializeNBT(registries, tag.getCompound("inventory"));
        burnTime = tag.getInt("burnTime");
        burnTimeTotal = tag.getInt("burnTimeTotal");
        cookTime = tag.getInt("cookTime");
        cookTimeTotal = tag.getInt("cookTimeTotal");
        // Fall back to the default when the saved total is missing or not positive
        if (cookTimeTotal <= 0) cookTimeTotal = 200;
        // Cleared before parsing, so a tag without a filter leaves no stale filter behind.
        recipeFilter = Items.AIR;
        ResourceLocation filterId = ResourceLocation.tryParse(tag.getString(FILTER_TAG));
        if (filterId != null) {
            // The parsed id is looked up in the item registry, and only a non-null result becomes
            // the filter.
            Item item = BuiltInRegistries.ITEM.get(filterId);
            if (item != null)
                recipeFilter = item;
        }
    }

    // -------------------------------------------------------------------------
    // MenuProvider
    // -------------------------------------------------------------------------

    @Override
    public Component getDisplayName() {
        // Title comes from a translation key, so the displayed text depends on language files.
        return Component.translatable("block.bearnecessities.brick_oven");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu receives this block entity so it can reach the handlers and `data`.
        return new BrickOvenMenu(containerId, playerInventory, this);
    }
}
