/*
 * Makes the machine menu into the brick oven's: the special slot accepts only items with a
 * smelting burn time, shift-clicked fuel tries that slot first, and two extra data values feed the
 * fuel gauge. Taken results also count as smelted items. The client constructor makes an empty
 * item handler and data of matching size, which server updates fill.
 */
package brivetec.bearnecessities.menu;

import brivetec.bearnecessities.advancement.AdvancementProgressTracker;
import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.entity.BrickOvenBlockEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Brick oven menu: the special slot takes fuel.
 * The data slots carry cookTime, cookTimeTotal, burnTime, burnTimeTotal and the recipe filter.
 */
public class BrickOvenMenu extends AbstractMachineMenu<BrickOvenBlockEntity> {
    /**
     * Must match the oven's data: cook time, cook total, burn time, burn total, and the filter at
     * index 4 as the last slot the base class reads.
     */
    private static final int DATA_COUNT = 5;

    /** Client side: the slots and data are filled in by the server's updates. */
    public BrickOvenMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.BRICK_OVEN_MENU.get(), containerId, playerInventory, null,
                new ItemStackHandler(BrickOvenBlockEntity.TOTAL_SLOTS), new SimpleContainerData(DATA_COUNT),
                DATA_COUNT);
    }

    public BrickOvenMenu(int containerId, Inventory playerInventory, BrickOvenBlockEntity blockEntity) {
        super(ModMenuTypes.BRICK_OVEN_MENU.get(), containerId, playerInventory, blockEntity,
                blockEntity.getItemHandler(), blockEntity.getData(), DATA_COUNT);
    }

    public int getBurnTime() {
        // Burn time as synced at data index 2.
        return data.get(2);
    }

    public int getBurnTimeMax() {
        // Total burn time of the current fuel, data index 3, used with getBurnTime for the gauge.
        return data.get(3);
    }

    @Override
    protected Slot createSpecialSlot(IItemHandler items, int x, int y) {
        // Overrides mayPlace so only fuel can be put into the slot by hand.
        return new SlotItemHandler(items, BrickOvenBlockEntity.FUEL_SLOT_INDEX, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return isFuel(stack);
            }
        };
    }

    @Override
    protected boolean isSpecialItem(Level level, ItemStack stack) {
        return isFuel(stack);
    }

    @Override
    protected ModAdvancements.PreparationMethod getPreparationMethod() {
        return ModAdvancements.PreparationMethod.BRICK_OVEN;
    }

    @Override
    protected Block getBlock() {
        return ModBlocks.BRICK_OVEN.get();
    }

    @Override
    protected ItemStack getRecipeFilter(BrickOvenBlockEntity oven) {
        return oven.getRecipeFilterStack();
    }

    @Override
    protected void setRecipeFilter(BrickOvenBlockEntity oven, @Nullable Item item) {
        oven.setRecipeFilter(item);
    }

    @Override
    protected void onResultTaken(ServerPlayer player, ItemStack taken) {
        // Runs on top of the base class's preparation credit, so an oven result counts as both
        // prepared and smelted.
        AdvancementProgressTracker.onSmeltedItem(player, taken);
    }

    private static boolean isFuel(ItemStack stack) {
        // Any positive smelting burn time counts as fuel.
        return stack.getBurnTime(RecipeType.SMELTING) > 0;
    }
}
