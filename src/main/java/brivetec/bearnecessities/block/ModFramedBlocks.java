/*
 * Registers the framed blocks under the bearnecessities namespace through one NeoForge
 * DeferredRegister. Each entry is a supplier, so each block is constructed only when the registry
 * event runs. register attaches the DeferredRegister to the mod event bus, and the DeferredBlock
 * fields can only be resolved after that has happened and registration has fired.
 */
package brivetec.bearnecessities.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The framed building blocks and furniture; their block entities are in ModFramedBlockEntities. */
public final class ModFramedBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("bearnecessities");

    /**
     * BlockSetType.COPPER gives the trapdoor and door their sounds and lets them be opened by
     * hand.
     */
    public static final DeferredBlock<FramedTrapDoorBlock> FRAMED_TRAPDOOR = BLOCKS.register("framed_trapdoor",
            () -> new FramedTrapDoorBlock(BlockSetType.COPPER, framedProperties()));

    public static final DeferredBlock<FramedDoorBlock> FRAMED_DOOR = BLOCKS.register("framed_door",
            () -> new FramedDoorBlock(BlockSetType.COPPER, framedProperties()));

    public static final DeferredBlock<FramedFenceBlock> FRAMED_FENCE = BLOCKS.register("framed_fence",
            () -> new FramedFenceBlock(framedProperties()));

    public static final DeferredBlock<FramedWallBlock> FRAMED_WALL = BLOCKS.register("framed_wall",
            () -> new FramedWallBlock(framedProperties()));

    public static final DeferredBlock<FramedCheckerboardBlock> FRAMED_CHECKERBOARD = BLOCKS.register("framed_checkerboard",
            () -> new FramedCheckerboardBlock(framedProperties()));

    public static final DeferredBlock<FramedChestBlock> FRAMED_CHEST = BLOCKS.register("framed_chest",
            () -> new FramedChestBlock(framedProperties()));

    public static final DeferredBlock<FramedTableBlock> FRAMED_TABLE = BLOCKS.register("framed_table",
            () -> new FramedTableBlock(framedProperties()));

    public static final DeferredBlock<FramedChairBlock> FRAMED_CHAIR = BLOCKS.register("framed_chair",
            () -> new FramedChairBlock(framedProperties()));

    public static final DeferredBlock<FramedStoolBlock> FRAMED_STOOL = BLOCKS.register("framed_stool",
            () -> new FramedStoolBlock(framedProperties()));

    private ModFramedBlocks() {
    }

    /**
     * Each call builds a fresh Properties, so no two blocks share one builder. strength 1.5 sets
     * both hardness and explosion resistance to 1.5. noOcclusion stops neighbouring faces from
     * being culled against these blocks.
     */
    private static BlockBehaviour.Properties framedProperties() {
        return BlockBehaviour.Properties.of().strength(1.5f).sound(SoundType.COPPER).noOcclusion();
    }

    /**
     * Call this once with the mod event bus during mod construction. Before the registry event has
     * fired, get() on the fields above cannot resolve.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
