/*
 * Registers a second set of block entity types for the ModFramedBlocks blocks, in the same
 * registry and namespace as ModBlockEntities. Because each DeferredRegister registers only its own
 * entries, its register must also be called. Ids here share the namespace with ModBlockEntities,
 * so they cannot repeat an id used there. Several types are shared by more than one block.
 */
package brivetec.bearnecessities.block.entity;

import brivetec.bearnecessities.block.ModFramedBlocks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModFramedBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "bearnecessities");

    /**
     * One FramedMaterialBlockEntity type is valid on trapdoors, doors, fences, walls and the
     * checkerboard block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FramedMaterialBlockEntity>> FRAMED_MATERIAL_BE =
            BLOCK_ENTITIES.register("framed_material", () ->
                    BlockEntityType.Builder.of(
                            FramedMaterialBlockEntity::new,
                            ModFramedBlocks.FRAMED_TRAPDOOR.get(),
                            ModFramedBlocks.FRAMED_DOOR.get(),
                            ModFramedBlocks.FRAMED_FENCE.get(),
                            ModFramedBlocks.FRAMED_WALL.get(),
                            ModFramedBlocks.FRAMED_CHECKERBOARD.get()
                    ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FramedChestBlockEntity>> FRAMED_CHEST_BE =
            BLOCK_ENTITIES.register("framed_chest", () ->
                    BlockEntityType.Builder.of(FramedChestBlockEntity::new, ModFramedBlocks.FRAMED_CHEST.get()).build(null));

    /**
     * The table, chair and stool share this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FramedFurnitureBlockEntity>> FRAMED_FURNITURE_BE =
            BLOCK_ENTITIES.register("framed_furniture", () ->
                    BlockEntityType.Builder.of(FramedFurnitureBlockEntity::new, ModFramedBlocks.FRAMED_TABLE.get(), ModFramedBlocks.FRAMED_CHAIR.get(), ModFramedBlocks.FRAMED_STOOL.get()).build(null));

    /**
     * Holds only static members, so instances are blocked.
     */
    private ModFramedBlockEntities() {
    }

    /**
     * Must also be called with the mod event bus, next to ModBlockEntities.register.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
