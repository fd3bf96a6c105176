/*
 * Exposes item handlers for the mod's block entities to automation, choosing a handler by the side
 * being queried. The brick oven and prep station split their inventories by face: the bottom gives
 * output, the top gives ingredients, and other faces give fuel or general input. Input handlers
 * pass through getConfiguredInputHandler, so the server config decides whether insertion is spread
 * one item at a time. The remaining blocks return the same handler for every side.
 */
package brivetec.bearnecessities.capability;

import brivetec.bearnecessities.ServerConfig;
import brivetec.bearnecessities.block.FishTrapBlock;
import brivetec.bearnecessities.block.entity.ModBlockEntities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandler;

public final class ModCapabilities {
    private ModCapabilities() {}

    public static void register(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.BRICK_OVEN_BE.get(),
                (oven, side) -> {
                    // Any side other than down or up, including a null side, falls through to the
                    // fuel handler, so the horizontal faces feed fuel.
                    if (side == Direction.DOWN) {
                        return oven.getOutputHandler();
                    }
                    if (side == Direction.UP) {
                        return getConfiguredInputHandler(oven.getInputHandler());
                    }
                    return oven.getFuelHandler();
                });

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.PREP_STATION_BE.get(),
                (station, side) -> {
                    if (side == Direction.DOWN) {
                        return station.getOutputHandler();
                    }
                    if (side == Direction.UP) {
                        return getConfiguredInputHandler(station.getInputHandler());
                    }
                    // Side faces of the prep station feed its general input, filtered the same way
                    // as the top input.
                    return getConfiguredInputHandler(station.getGeneralInputHandler());
                });

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.CROP_CRATE_BE.get(),
                (crate, side) -> crate.getItemHandler());

        // The trap only exposes its inventory while waterlogged.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.FISH_TRAP_BE.get(),
                (trap, side) -> {
                    // Returning null means no handler is offered, so automation sees nothing on
                    // any side until the block is waterlogged.
                    return trap.getBlockState().getValue(FishTrapBlock.WATERLOGGED)
                            ? trap.getItemHandler()
                            : null;
                });

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.WICKER_BASKET_BE.get(),
                (basket, side) -> basket.getItemHandler());

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.DISPLAY_ITEM_BE.get(),
                (tray, side) -> tray.getAutomationItemHandler());

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.PLACED_JAR_BE.get(),
                (jar, side) -> jar.getItemHandler());

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.WOODEN_PLATE_BE.get(),
                (plate, side) -> plate.getItemHandler());
    }

    /**
     * The config is read each time this runs; when the filter is on, the handler is wrapped, so
     * contents and extraction still reach the original handler.
     */
    private static IItemHandler getConfiguredInputHandler(IItemHandler handler) {
        return ServerConfig.isMachineRecipeFilterEnabled()
                ? new SingleItemInsertionHandler(handler)
                : handler;
    }
}
