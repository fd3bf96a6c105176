/*
 * Registers the mod's framed block items under the bearnecessities namespace through one deferred
 * register, which must be attached to the mod event bus via register() for any of them to exist.
 * The first six wrap their blocks in NamedFramedBlockItem for a fixed display name, while table,
 * chair and stool are plain block items named through the usual translation key. ALL_ITEMS gathers
 * all nine handles in one list.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.block.ModFramedBlocks;

import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModFramedItems {
    private ModFramedItems() {}

    /**
     * Each handle here resolves only after the item registry event this register is bound to has
     * fired.
     */
    public static final DeferredRegister.Items ITEMS
            = DeferredRegister.createItems("bearnecessities");

    // items for resources added by BearNecessities
    // trapdoor, door, fence, wall, checkerboard, chest
    public static final DeferredItem<NamedFramedBlockItem> FRAMED_TRAPDOOR
            = ITEMS.register("framed_trapdoor",
                    () -> new NamedFramedBlockItem(ModFramedBlocks.FRAMED_TRAPDOOR.get(), new Item.Properties(), "Framed Trapdoor"));
    /**
     * Suppliers run during item registration, so the referenced ModFramedBlocks entries must
     * already be registered; the literal name replaces any translation.
     */
    public static final DeferredItem<NamedFramedBlockItem> FRAMED_DOOR
            = ITEMS.register("framed_door",
                    () -> new NamedFramedBlockItem(ModFramedBlocks.FRAMED_DOOR.get(), new Item.Properties(), "Framed Door"));
    public static final DeferredItem<NamedFramedBlockItem> FRAMED_FENCE
            = ITEMS.register("framed_fence",
                    () -> new NamedFramedBlockItem(ModFramedBlocks.FRAMED_FENCE.get(), new Item.Properties(), "Framed Fence"));
    public static final DeferredItem<NamedFramedBlockItem> FRAMED_WALL
            = ITEMS.register("framed_wall",
                    () -> new NamedFramedBlockItem(ModFramedBlocks.FRAMED_WALL.get(), new Item.Properties(), "Framed Wall"));
    public static final DeferredItem<NamedFramedBlockItem> FRAMED_CHECKERBOARD
            = ITEMS.register("framed_checkerboard",
                    () -> new NamedFramedBlockItem(ModFramedBlocks.FRAMED_CHECKERBOARD.get(), new Item.Properties(), "Framed Checkerboard"));
    public static final DeferredItem<NamedFramedBlockItem> FRAMED_CHEST
            = ITEMS.register("framed_chest",
                    () -> new NamedFramedBlockItem(ModFramedBlocks.FRAMED_CHEST.get(), new Item.Properties(), "Framed Chest"));

    /**
     * registerSimpleBlockItem builds a BlockItem with default properties from the block handle.
     */
    public static final DeferredItem<BlockItem> FRAMED_TABLE
            = ITEMS.registerSimpleBlockItem("framed_table", ModFramedBlocks.FRAMED_TABLE);
    public static final DeferredItem<BlockItem> FRAMED_CHAIR
            = ITEMS.registerSimpleBlockItem("framed_chair", ModFramedBlocks.FRAMED_CHAIR);
    public static final DeferredItem<BlockItem> FRAMED_STOOL
            = ITEMS.registerSimpleBlockItem("framed_stool", ModFramedBlocks.FRAMED_STOOL);

    /**
     * List.of gives an immutable list in declaration order; a new framed item is only included
     * wherever this list is used if it is added here too.
     */
    public static final List<DeferredItem<? extends Item>> ALL_ITEMS = List.of(
            FRAMED_TRAPDOOR, FRAMED_DOOR, FRAMED_FENCE, FRAMED_WALL,
            FRAMED_CHECKERBOARD, FRAMED_CHEST, FRAMED_TABLE, FRAMED_CHAIR, FRAMED_STOOL
    );

    /**
     * Call once with the mod event bus; without it no item in this class is registered.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
