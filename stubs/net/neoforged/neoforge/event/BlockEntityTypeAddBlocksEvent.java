// Stand-in for net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event;

import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BlockEntityTypeAddBlocksEvent extends Event implements IModBusEvent {
    public BlockEntityTypeAddBlocksEvent() {
    }

    public void modify(BlockEntityType<?> blockEntityType, Block... blocks) {
        blockEntityType.getValidBlocks().addAll(List.of(blocks));
    }
}
