package brivetec.bearnecessities.capability;

import brivetec.bearnecessities.ServerConfig;
import brivetec.bearnecessities.block.FishTrapBlock;
import brivetec.bearnecessities.block.entity.BrickOvenBlockEntity;
import brivetec.bearnecessities.block.entity.CropCrateBlockEntity;
import brivetec.bearnecessities.block.entity.DisplayItemBlockEntity;
import brivetec.bearnecessities.block.entity.FishTrapBlockEntity;
import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.block.entity.PlacedJarBlockEntity;
import brivetec.bearnecessities.block.entity.PrepStationBlockEntity;
import brivetec.bearnecessities.block.entity.WickerBasketBlockEntity;
import brivetec.bearnecessities.block.entity.WoodenPlateBlockEntity;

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
                (blockEntity, side) -> {
                    BrickOvenBlockEntity oven = (BrickOvenBlockEntity) blockEntity;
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
                (blockEntity, side) -> {
                    PrepStationBlockEntity station = (PrepStationBlockEntity) blockEntity;
                    if (side == Direction.DOWN) {
                        return station.getOutputHandler();
                    }
                    if (side == Direction.UP) {
                        return getConfiguredInputHandler(station.getInputHandler());
                    }
                    return getConfiguredInputHandler(station.getGeneralInputHandler());
                });

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.CROP_CRATE_BE.get(),
                (blockEntity, side) -> {
                    CropCrateBlockEntity crate = (CropCrateBlockEntity) blockEntity;
                    return crate.getItemHandler();
                });

        // The trap only exposes its inventory while waterlogged.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.FISH_TRAP_BE.get(),
                (blockEntity, side) -> {
                    FishTrapBlockEntity trap = (FishTrapBlockEntity) blockEntity;
                    return trap.getBlockState().getValue(FishTrapBlock.WATERLOGGED)
                            ? trap.getItemHandler()
                            : null;
                });

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.WICKER_BASKET_BE.get(),
                (blockEntity, side) -> {
                    WickerBasketBlockEntity basket = (WickerBasketBlockEntity) blockEntity;
                    return basket.getItemHandler();
                });

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.DISPLAY_ITEM_BE.get(),
                (blockEntity, side) -> {
                    DisplayItemBlockEntity tray = (DisplayItemBlockEntity) blockEntity;
                    return tray.getAutomationItemHandler();
                });

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.PLACED_JAR_BE.get(),
                (blockEntity, side) -> {
                    PlacedJarBlockEntity jar = (PlacedJarBlockEntity) blockEntity;
                    return jar.getItemHandler();
                });

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.WOODEN_PLATE_BE.get(),
                (blockEntity, side) -> {
                    WoodenPlateBlockEntity plate = (WoodenPlateBlockEntity) blockEntity;
                    return plate.getItemHandler();
                });
    }

    private static IItemHandler getConfiguredInputHandler(IItemHandler handler) {
        return ServerConfig.isMachineRecipeFilterEnabled()
                ? new SingleItemInsertionHandler(handler)
                : handler;
    }
}
