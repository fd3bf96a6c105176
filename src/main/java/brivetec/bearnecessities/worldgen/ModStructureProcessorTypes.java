/*
 * Registers two structure processor types, village_crate and palm_village, under the
 * bearnecessities namespace. Each type only exposes the matching processor's CODEC, so processor
 * lists in structure data can decode them by name once register has attached this registry to the
 * mod event bus.
 */
package brivetec.bearnecessities.worldgen;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModStructureProcessorTypes {
    private static final DeferredRegister<StructureProcessorType<?>> TYPES = DeferredRegister.create(
            BuiltInRegistries.STRUCTURE_PROCESSOR, "bearnecessities"
    );

    public static final DeferredHolder<StructureProcessorType<?>, StructureProcessorType<VillageCrateProcessor>> VILLAGE_CRATE =
            TYPES.register("village_crate", () -> () -> VillageCrateProcessor.CODEC);
    public static final DeferredHolder<StructureProcessorType<?>, StructureProcessorType<PalmVillageProcessor>> PALM_VILLAGE =
            TYPES.register("palm_village", () -> () -> PalmVillageProcessor.CODEC);

    private ModStructureProcessorTypes() {
    }

    public static void register(IEventBus eventBus) {
        TYPES.register(eventBus);
    }
}
