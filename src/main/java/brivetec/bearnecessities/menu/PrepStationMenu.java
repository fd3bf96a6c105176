/*
 * Prep station menu that fills in the hooks of AbstractMachineMenu. The hooks cover which stacks
 * count as the tool, the advancement preparation method and block, and how the station's recipe
 * filter is read and written. The client constructor backs the menu with a fresh item handler and
 * data of its own, and the server's updates fill them. The server constructor hands the base the
 * station's own handler and data instead.
 */
package brivetec.bearnecessities.menu;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.entity.PrepStationBlockEntity;
import brivetec.bearnecessities.recipe.ModRecipeTypes;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Prep station menu: the special slot holds the tool.
 * The data slots carry cookTime, cookTimeTotal and the recipe filter.
 */
public class PrepStationMenu extends AbstractMachineMenu<PrepStationBlockEntity> {
    /**
     * Both constructors pass this same count, so client and server menus carry the same three data
     * values.
     */
    private static final int DATA_COUNT = 3;

    /** Client side: the slots and data are filled in by the server's updates. */
    public PrepStationMenu(int containerId, Inventory playerInventory) {
        // The block entity is null here, and the handler is sized by
        // PrepStationBlockEntity.TOTAL_SLOTS so the client's slot layout matches the server's.
        super(ModMenuTypes.PREP_STATION_MENU.get(), containerId, playerInventory, null,
                new ItemStackHandler(PrepStationBlockEntity.TOTAL_SLOTS), new SimpleContainerData(DATA_COUNT),
                DATA_COUNT);
    }

    public PrepStationMenu(int containerId, Inventory playerInventory, PrepStationBlockEntity blockEntity) {
        // Shares the station's live handler and data, so changes made through the menu land
        // directly in the block entity.
        super(ModMenuTypes.PREP_STATION_MENU.get(), containerId, playerInventory, blockEntity,
                blockEntity.getItemHandler(), blockEntity.getData(), DATA_COUNT);
    }

    /** Whether {@code stack} is the tool of some prep station recipe. */
    @Override
    protected boolean isSpecialItem(Level level, ItemStack stack) {
        // Scans every prep station recipe in the level's recipe manager on each call and stops at
        // the first whose tool ingredient accepts the stack; with no such recipes loaded, no stack
        // counts as a tool.
        return level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.PREP_STATION_TYPE.get()).stream()
                .anyMatch(holder -> holder.value().getToolIngredient().test(stack));
    }

    @Override
    protected ModAdvancements.PreparationMethod getPreparationMethod() {
        return ModAdvancements.PreparationMethod.PREP_STATION;
    }

    @Override
    protected Block getBlock() {
        return ModBlocks.PREP_STATION.get();
    }

    @Override
    protected ItemStack getRecipeFilter(PrepStationBlockEntity station) {
        return station.getRecipeFilterStack();
    }

    @Override
    protected void setRecipeFilter(PrepStationBlockEntity station, @Nullable Item item) {
        // A null item is passed to the station unchanged.
        station.setRecipeFilter(item);
    }
}
