/*
 * Declares the mod's entity types on a deferred register for the entity type registry. The holders
 * resolve only after register has attached that register to an event bus and registration has run.
 * Both types are MISC entities with the same size, eye height and tracking range, and differ only
 * in the constructor they use.
 */
package brivetec.bearnecessities.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "bearnecessities");

    public static final DeferredHolder<EntityType<?>, EntityType<PalmBoatEntity>> PALM_BOAT =
            ENTITY_TYPES.register("palm_boat", () ->
                    EntityType.Builder.<PalmBoatEntity>of(PalmBoatEntity::new, MobCategory.MISC)
                            .sized(1.375F, 0.5625F)
                            .eyeHeight(0.5625F)
                            .clientTrackingRange(10)
                            .build("palm_boat"));

    public static final DeferredHolder<EntityType<?>, EntityType<PalmChestBoatEntity>> PALM_CHEST_BOAT =
            ENTITY_TYPES.register("palm_chest_boat", () ->
                    EntityType.Builder.<PalmChestBoatEntity>of(PalmChestBoatEntity::new, MobCategory.MISC)
                            .sized(1.375F, 0.5625F)
                            .eyeHeight(0.5625F)
                            .clientTrackingRange(10)
                            .build("palm_chest_boat"));

    /**
     * Must run with the event bus before either holder is read, or the entity types are never
     * registered.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
