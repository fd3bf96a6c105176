/*
 * Registers three item data component types under the bearnecessities namespace through a deferred
 * register. Each is persistent through its `Codec` and synchronized to clients through its stream
 * codec. `register` must be given the mod event bus, or the deferred entries are never created and
 * the holders cannot be resolved.
 */
package brivetec.bearnecessities.component;

import brivetec.bearnecessities.food.FoodAssemblyContents;
import brivetec.bearnecessities.food.FoodDiet;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "bearnecessities");

    /**
     * Persists and syncs a `FoodAssemblyContents` value using that type's own codec pair.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FoodAssemblyContents>> FOOD_ASSEMBLY_CONTENTS =
            DATA_COMPONENTS.register("food_assembly_contents", () -> DataComponentType.<FoodAssemblyContents>builder()
                    .persistent(FoodAssemblyContents.CODEC)
                    .networkSynchronized(FoodAssemblyContents.STREAM_CODEC)
                    .build());

    /**
     * Persists and syncs a `FoodDiet` value on assembled food using that type's codec pair.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FoodDiet>> ASSEMBLED_FOOD_DIET =
            DATA_COMPONENTS.register("assembled_food_diet", () -> DataComponentType.<FoodDiet>builder()
                    .persistent(FoodDiet.CODEC)
                    .networkSynchronized(FoodDiet.STREAM_CODEC)
                    .build());

    /**
     * A plain boolean component: `Codec.BOOL` handles saved data and `ByteBufCodecs.BOOL` handles
     * network sync.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> WATERING_CAN_ENRICHED =
            DATA_COMPONENTS.register("watering_can_enriched", () -> DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL)
                    .build());

    public static void register(IEventBus eventBus) {
        DATA_COMPONENTS.register(eventBus);
    }
}
