/*
 * Runs a nine-input prep station that crafts from one tool slot into nine output slots, one batch
 * at a time. Each server tick, tick asks getRecipe for an ActiveRecipe, from the plain recipe
 * lookup or from the one recipe picked by the optional item filter. It advances cookTime while the
 * tool slot is filled and the results fit, then finishRecipe, consumeGeneralInput and a reset of
 * cookTime run in that order. The inventory, progress and filter are shared with the menu through
 * ContainerData and sent to clients through the update tag and packet. Hoppers and pipes reach it
 * only through the ranged input, tool and output views.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.ServerConfig;
import brivetec.bearnecessities.menu.PrepStationMenu;
import brivetec.bearnecessities.recipe.MachineCraftPlan;
import brivetec.bearnecessities.recipe.ModRecipeTypes;
import brivetec.bearnecessities.recipe.PrepStationRecipe;
import brivetec.bearnecessities.recipe.PrepStationRecipeInput;
import brivetec.bearnecessities.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ItemParticleOption;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;

public class PrepStationBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slot layout: 0 to 8 are recipe inputs, 9 is the tool slot, and 10 to 18 are outputs, so
     * TOTAL_SLOTS is 10 + 9 = 19.
     */
    public static final int INPUT_SLOTS = 9;
    public static final int GENERAL_INPUT_SLOT_INDEX = 9;
    public static final int OUTPUT_START = 10;
    public static final int OUTPUT_SLOTS = 9;
    public static final int TOTAL_SLOTS = OUTPUT_START + OUTPUT_SLOTS;

    private static final String FILTER_TAG = "recipeFilter";

    /**
     * Progress in ticks toward cookTimeTotal; tick resets it to 0 whenever the recipe stops
     * matching, the tool slot empties or the results no longer fit.
     */
    private int cookTime = 0;
    private int cookTimeTotal = 200;
    /**
     * Items.AIR means no filter; any other item restricts the station to the first recipe whose
     * result is that item.
     */
    private Item recipeFilter = Items.AIR;
    /**
     * Starts true so the first server tick after creation or loading pushes one sync to clients;
     * tick clears it.
     */
    private boolean syncAfterLoad = true;

    private final ItemStackHandler itemHandler = new ItemStackHandler(TOTAL_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChangedAndSync();
        }
    };

    public PrepStationBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PREP_STATION_BE.get(), pos, state);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public Item getRecipeFilterItem() {
        return recipeFilter;
    }

    public ItemStack getRecipeFilterStack() {
        return recipeFilter == Items.AIR ? ItemStack.EMPTY : new ItemStack(recipeFilter);
    }

    /**
     * True only when filters are enabled in the server config and some prep station recipe
     * produces this item.
     */
    public boolean canUseRecipeFilter(Item item) {
        return ServerConfig.isMachineRecipeFilterEnabled() && item != Items.AIR && findFilteredRecipe(item).isPresent();
    }

    public void setRecipeFilter(Item item) {
        // A null item clears the filter the same way Items.AIR does.
        Item next = item == null ? Items.AIR : item;
        if (next != Items.AIR && !canUseRecipeFilter(next)) {
            return;
        }
        // Setting the same filter again returns early, so the current progress is not lost.
        if (recipeFilter == next) {
            return;
        }
        recipeFilter = next;
        // A new filter may select another recipe, so partial progress is discarded.
        cookTime = 0;
        setChangedAndSync();
    }

    public IItemHandler getInputHandler() {
        // The choice of wrapper is made when this is called: a view obtained while no filter was
        // set keeps accepting anything even if a filter is set later.
        if (!ServerConfig.isMachineRecipeFilterEnabled() || recipeFilter == Items.AIR) {
            return new RangedWrapper(itemHandler, 0, INPUT_SLOTS);
        }
        // Slot n of this view only takes items that match ingredient n of the filtered recipe, and
        // the recipe is looked up again on every check.
        return new RangedWrapper(itemHandler, 0, INPUT_SLOTS) {
            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                if (!getFilteredInputIngredient(slot).test(stack)) {
                    return stack;
                }
                return super.insertItem(slot, stack, simulate);
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return getFilteredInputIngredient(slot).test(stack) && super.isItemValid(slot, stack);
            }
        };
    }

    public IItemHandler getGeneralInputHandler() {
        // Same pattern as getInputHandler, but for the single tool slot and the filtered recipe's
        // tool ingredient.
        if (!ServerConfig.isMachineRecipeFilterEnabled() || recipeFilter == Items.AIR) {
            return new RangedWrapper(itemHandler, GENERAL_INPUT_SLOT_INDEX, GENERAL_INPUT_SLOT_INDEX + 1);
        }
        return new RangedWrapper(itemHandler, GENERAL_INPUT_SLOT_INDEX, GENERAL_INPUT_SLOT_INDEX + 1) {
            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                if (!getFilteredToolIngredient().test(stack)) {
                    return stack;
                }
                return super.insertItem(slot, stack, simulate);
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return getFilteredToolIngredient().test(stack) && super.isItemValid(slot, stack);
            }
        };
    }

    public IItemHandler getOutputHandler() {
        // Extraction-only view of slots 10 to 18: reads and extracts go to the shared itemHandler
        // with the offset added, so slot 0 here is slot 10 there. This handler's own storage is
        // not read by these overrides.
        return new ItemStackHandler(OUTPUT_SLOTS) {
            @Override
            public int getSlots() {
                return OUTPUT_SLOTS;
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                return itemHandler.getStackInSlot(OUTPUT_START + slot);
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return itemHandler.extractItem(OUTPUT_START + slot, amount, simulate);
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                return stack;
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return false;
            }
        };
    }

    public static void tick(Level level, BlockPos pos, BlockState state, PrepStationBlockEntity station) {
        // Crafting runs only on the server; clients learn the progress from syncs.
        if (!(level instanceof ServerLevel serverLevel)) return;

        boolean changed = false;
        // Read and clear the load flag first, so a station that only just loaded still syncs once
        // even if nothing else changes this tick.
        boolean syncClient = station.syncAfterLoad;
        station.syncAfterLoad = false;
        Optional<ActiveRecipe> recipe = station.getRecipe();

        if (recipe.isPresent()) {
            ActiveRecipe activeRecipe = recipe.get();
            ItemStack generalInput = station.itemHandler.getStackInSlot(GENERAL_INPUT_SLOT_INDEX);
            if (!generalInput.isEmpty() && station.canInsertResults(activeRecipe.results())) {
                // The total comes from the batch, so it can change from tick to tick when the
                // batch size changes.
                station.cookTimeTotal = activeRecipe.cookingTime();
                station.cookTime++;
                changed = true;
                // Syncs on the first tick and then every 20 ticks, e.g. at cookTime 1, 20, 40, and
                // not on every tick.
                if (station.cookTime == 1 || station.cookTime % 20 == 0) {
                    syncClient = true;
                }
                // The work sound plays at most once every 40 game ticks, and then with a one in
                // three chance.
                if (level.getGameTime() % 40 == 0 && level.random.nextInt(3) == 0) {
                    level.playSound(null, pos, ModSounds.PREP_STATION_WORK.get(), SoundSource.BLOCKS, 0.25F, 0.9F + level.random.nextFloat() * 0.2F);
                }

                if (station.cookTime >= station.cookTimeTotal) {
                    // Inputs are consumed and results inserted before the tool is worn down, with
                    // one tool use per craft in the batch.
                    station.finishRecipe(activeRecipe);
                    station.consumeGeneralInput(activeRecipe.crafts());
                    level.playSound(null, pos, ModSounds.PREP_STATION_FINISH.get(), SoundSource.BLOCKS, 0.55F, 1.15F + level.random.nextFloat() * 0.1F);
                    List<ItemStack> results = activeRecipe.results();
                    if (!results.isEmpty()) {
                        serverLevel.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, results.getFirst()),
                                pos.getX() + 0.5D,
                                pos.getY() + 0.9D,
                                pos.getZ() + 0.5D,
                                5, 0.25D, 0.08D, 0.25D, 0.02D);
                    }
                    station.cookTime = 0;
                    changed = true;
                    syncClient = true;
                }
            } else if (station.cookTime != 0) {
                station.cookTime = 0;
                changed = true;
                syncClient = true;
            }
        } else if (station.cookTime != 0) {
            station.cookTime = 0;
            changed = true;
            syncClient = true;
        }

        if (changed) {
            station.setChanged();
        }
        if (syncClient) {
            station.syncToClient();
        }
    }

    private Optional<ActiveRecipe> getRecipe() {
        if (level == null) {
            return Optional.empty();
        }
        // Both a disabled config and an empty filter fall back to the normal recipe lookup; a
        // filter saved earlier stays stored but is ignored while the config is off.
        if (!ServerConfig.isMachineRecipeFilterEnabled()) {
            return getUnfilteredRecipe();
        }
        if (recipeFilter == Items.AIR) {
            return getUnfilteredRecipe();
        }
        return getFilteredRecipe();
    }

    private Optional<ActiveRecipe> getFilteredRecipe() {
        Optional<PrepStationRecipe> filteredRecipe = findFilteredRecipe(recipeFilter);
        if (filteredRecipe.isEmpty()) {
            return Optional.empty();
        }

        // Unlike the unfiltered path, the filtered recipe is not matched as a whole here;
        // findCraftPlan decides whether the inputs are enough.
        PrepStationRecipeInput input = createRecipeInput();
        PrepStationRecipe recipe = filteredRecipe.get();
        if (!recipe.getToolIngredient().test(input.toolItem())) {
            return Optional.empty();
        }

        // The tool limits the batch. For example, a damageable tool with max damage 250 and damage
        // 40 allows 210 crafts, while a stack of 5 non-damageable tools allows 5.
        int maximumCrafts = getAvailableToolUses(input.toolItem());
        Optional<MachineCraftPlan> maximumPlan = recipe.findCraftPlan(input, maximumCrafts);
        if (maximumPlan.isEmpty()) {
            return Optional.empty();
        }

        // The output slots may not hold the largest plan's results, so the batch is cut to the
        // largest count that fits.
        int crafts = selectBatchSize(recipe, input, maximumPlan.get().crafts());
        if (crafts <= 0) {
            return Optional.empty();
        }
        // The largest plan is reused when nothing was cut; otherwise a plan for the smaller count
        // is built, and orElseThrow means that plan must exist or the tick throws.
        MachineCraftPlan plan = crafts == maximumPlan.get().crafts()
                ? maximumPlan.get()
                : recipe.findCraftPlan(input, crafts).orElseThrow();
        return Optional.of(new ActiveRecipe(
                MachineInventoryHelper.batchResultsWithContainerReturns(recipe.getResults(), crafts, input.items(), plan.containerReturnConsumptions()),
                MachineInventoryHelper.batchCookingTime(recipe.getCookingTime(), crafts),
                plan.slotConsumptions(),
                crafts));
    }

    private Optional<ActiveRecipe> getUnfilteredRecipe() {
        PrepStationRecipeInput input = createRecipeInput();
        // The recipe manager picks the matching recipe from the whole input, tool slot included;
        // the batch sizing below is the same as in getFilteredRecipe.
        return level.getRecipeManager().getRecipeFor(ModRecipeTypes.PREP_STATION_TYPE.get(), input, level)
                .flatMap(holder -> {
                    PrepStationRecipe recipe = holder.value();
                    int maximumCrafts = getAvailableToolUses(input.toolItem());
                    Optional<MachineCraftPlan> maximumPlan = recipe.findCraftPlan(input, maximumCrafts);
                    if (maximumPlan.isEmpty()) {
                        return Optional.empty();
                    }
                    int crafts = selectBatchSize(recipe, input, maximumPlan.get().crafts());
                    if (crafts <= 0) {
                        return Optional.empty();
                    }
                    MachineCraftPlan plan = crafts == maximumPlan.get().crafts()
                            ? maximumPlan.get()
                            : recipe.findCraftPlan(input, crafts).orElseThrow();
                    return Optional.of(new ActiveRecipe(
                            MachineInventoryHelper.batchResultsWithContainerReturns(recipe.getResults(), crafts, input.items(), plan.containerReturnConsumptions()),
                            MachineInventoryHelper.batchCookingTime(recipe.getCookingTime(), crafts),
                            plan.slotConsumptions(),
                            crafts));
                });
    }

    private Optional<PrepStationRecipe> findFilteredRecipe(Item filter) {
        if (level == null || filter == Items.AIR) {
            return Optional.empty();
        }

        // Scans all prep station recipes on every call and takes the first whose result item is
        // the filter, so when several recipes share a result, the manager's order decides.
        return level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.PREP_STATION_TYPE.get()).stream()
                .map(RecipeHolder::value)
                .filter(recipe -> recipe.getResultItem(level.registryAccess()).is(filter))
                .findFirst();
    }

    private List<Ingredient> getFilteredInputIngredients() {
        // With no filtered recipe the list is empty, so every slot falls back to Ingredient.EMPTY
        // in getFilteredInputIngredient.
        return findFilteredRecipe(recipeFilter)
                .map(recipe -> List.copyOf(recipe.getIngredients()))
                .orElseGet(List::of);
    }

    private Ingredient getFilteredInputIngredient(int slot) {
        List<Ingredient> ingredients = getFilteredInputIngredients();
        // Input slots past the recipe's ingredient count get Ingredient.EMPTY.
        if (slot < 0 || slot >= ingredients.size()) {
            return Ingredient.EMPTY;
        }
        return ingredients.get(slot);
    }

    private Ingredient getFilteredToolIngredient() {
        return findFilteredRecipe(recipeFilter)
                .map(PrepStationRecipe::getToolIngredient)
                .orElse(Ingredient.EMPTY);
    }

    private int getAvailableToolUses(ItemStack stack) {
        // An empty tool slot allows zero crafts, which later leaves the station with no recipe.
        if (stack.isEmpty()) {
            return 0;
        }
        if (stack.isDamageableItem()) {
            // Remaining durability, clamped at zero so an over-damaged stack never gives a
            // negative count.
            return Math.max(0, stack.getMaxDamage() - stack.getDamageValue());
        }
        return stack.getCount();
    }

    private PrepStationRecipeInput createRecipeInput() {
        // The list holds the live stacks from the handler, so finishRecipe can shrink them in
        // place through the same references.
        List<ItemStack> inputs = new ArrayList<>(INPUT_SLOTS);
        for (int slot = 0; slot < INPUT_SLOTS; slot++) {
            inputs.add(itemHandler.getStackInSlot(slot));
        }
        return new PrepStationRecipeInput(inputs, itemHandler.getStackInSlot(GENERAL_INPUT_SLOT_INDEX));
    }

    private int selectBatchSize(PrepStationRecipe recipe, PrepStationRecipeInput input, int maximumCrafts) {
        // Tries batch sizes up to maximumCrafts and keeps the largest whose results, container
        // returns included, fit in slots 10 to 18; a batch with no plan maps to an empty result
        // list.
        return MachineInventoryHelper.largestInsertableBatch(itemHandler, OUTPUT_START, OUTPUT_SLOTS,
                crafts -> recipe.findCraftPlan(input, crafts)
                        .map(plan -> MachineInventoryHelper.batchResultsWithContainerReturns(
                                recipe.getResults(), crafts, input.items(), plan.containerReturnConsumptions()))
                        .orElse(List.of()),
                maximumCrafts);
    }

    private boolean canInsertResults(List<ItemStack> results) {
        return MachineInventoryHelper.canInsertAll(itemHandler, OUTPUT_START, OUTPUT_SLOTS, results);
    }

    private void insertResults(List<ItemStack> results) {
        MachineInventoryHelper.insertAll(itemHandler, OUTPUT_START, TOTAL_SLOTS, results);
    }

    private void finishRecipe(ActiveRecipe recipe) {
        // inputConsumptions is indexed by input slot, so entry 3 holds how many items to take from
        // slot 3.
        for (int slot = 0; slot < recipe.inputConsumptions().length; slot++) {
            itemHandler.getStackInSlot(slot).shrink(recipe.inputConsumptions()[slot]);
        }
        insertResults(recipe.results());
    }

    // Damageable tools lose durability per craft; other tools are used up with a 50% chance each.
    private void consumeGeneralInput(int uses) {
        ItemStack stack = itemHandler.getStackInSlot(GENERAL_INPUT_SLOT_INDEX);
        // Stops early once the tool stack is empty, so a batch can use up fewer tools than crafts.
        for (int use = 0; use < uses && !stack.isEmpty(); use++) {
            if (stack.isDamageableItem() && level instanceof ServerLevel serverLevel) {
                // Damage goes through hurtAndBreak, which breaks the tool when its durability runs
                // out.
                stack.hurtAndBreak(1, serverLevel, null, ignored -> {
                });
            } else if (level == null || !level.random.nextBoolean()) {
                stack.shrink(1);
            }
        }
    }

    /**
     * One batch: the merged results, the total cooking time, the count to remove from each input
     * slot, and the number of crafts.
     */
    private record ActiveRecipe(List<ItemStack> results, int cookingTime, int[] inputConsumptions, int crafts) {
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only the server sets the flag; tick returns early on clients anyway.
        if (level instanceof ServerLevel) {
            syncAfterLoad = true;
        }
    }

    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet is built from getUpdateTag, so it carries the whole inventory, progress and
        // filter.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private void setChangedAndSync() {
        setChanged();
        syncToClient();
    }

    /**
     * sendBlockUpdated makes the client get a fresh update packet; updateNeighbourForOutputSignal
     * lets comparators read the new contents.
     */
    private void syncToClient() {
        if (level instanceof ServerLevel serverLevel) {
            BlockState state = getBlockState();
            serverLevel.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
            serverLevel.updateNeighbourForOutputSignal(worldPosition, state.getBlock());
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Same data as the save, so clients see every slot, the progress and the filter.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // Reuses the load path, which clears the filter first, so a cleared filter on the server
        // also clears on the client.
        loadAdditional(tag, registries);
    }

    /**
     * Three values for the menu: 0 is cookTime, 1 is cookTimeTotal, 2 is the encoded filter; any
     * other index reads as 0.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> cookTime;
                case 1 -> cookTimeTotal;
                case 2 -> encodeFilter(PrepStationBlockEntity.this.recipeFilter);
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> cookTime = value;
                case 1 -> cookTimeTotal = value;
                // Writes from the menu side go straight into the fields, bypassing the checks in
                // setRecipeFilter.
                case 2 -> PrepStationBlockEntity.this.recipeFilter = decodeFilter(value);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    public ContainerData getData() {
        return data;
    }

    // Registry id shifted by one so that 0 means "no filter".
    private static int encodeFilter(Item item) {
        // For example, an item with registry id 5 encodes as 6.
        return item == Items.AIR ? 0 : BuiltInRegistries.ITEM.getId(item) + 1;
    }

    private static Item decodeFilter(int value) {
        // Zero or a negative value clears the filter.
        if (value <= 0) {
            return Items.AIR;
        }
        // Undoes the shift in encodeFilter: 6 looks up registry id 5.
        Item item = BuiltInRegistries.ITEM.byId(value - 1);
        return item == null ? Items.AIR : item;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", itemHandler.serializeNBT(registries));
        tag.putInt("cookTime", cookTime);
        tag.putInt("cookTimeTotal", cookTimeTotal);
        // No filter key is written for an empty filter, and loading without the key leaves the
        // filter as Items.AIR.
        if (recipeFilter != Items.AIR) {
            // The filter is saved by its registry name rather than by the numeric id used in the
            // menu data.
            tag.putString(FILTER_TAG, BuiltInRegistries.ITEM.getKey(recipeFilter).toString());
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        itemHandler.deserializeNBT(registries, tag.getCompound("inventory"));
        cookTime = tag.getInt("cookTime");
        cookTimeTotal = tag.getInt("cookTimeTotal");
        // A missing, zero or negative total is replaced by 200, the field's default.
        if (cookTimeTotal <= 0) {
            cookTimeTotal = 200;
        }
        // Cleared before parsing so a tag without a filter key removes any filter held before.
        recipeFilter = Items.AIR;
        ResourceLocation filterId = ResourceLocation.tryParse(tag.getString(FILTER_TAG));
        if (filterId != null) {
            Item item = BuiltInRegistries.ITEM.get(filterId);
            if (item != null) {
                recipeFilter = item;
            }
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.bearnecessities.prep_station");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new PrepStationMenu(containerId, playerInventory, this);
    }
}
