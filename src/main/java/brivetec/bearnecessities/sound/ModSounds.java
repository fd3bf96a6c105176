/*
 * Declares the mod's sound events and registers them through one deferred register. Each constant
 * turns its name into a "bearnecessities" sound ID and holds a reference that resolves once
 * registration has run. Callers must pass the mod event bus to register during setup. Only after
 * that can the holders return their sound events.
 */
package brivetec.bearnecessities.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    /**
     * Must stay declared above the holder constants, because static fields initialise in order and
     * the helper below uses this register; moving it lower leaves it null when the first holder is
     * created.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "bearnecessities");

    /**
     * Each name becomes the path of the sound ID, for example "oxidized_trumpet" gives
     * bearnecessities:oxidized_trumpet. Names must be unique, since the deferred register rejects
     * a duplicate.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> OXIDIZED_TRUMPET = register("oxidized_trumpet");
    public static final DeferredHolder<SoundEvent, SoundEvent> BRICK_OVEN_CRACKLE = register("brick_oven_crackle");
    public static final DeferredHolder<SoundEvent, SoundEvent> BRICK_OVEN_FINISH = register("brick_oven_finish");
    public static final DeferredHolder<SoundEvent, SoundEvent> FRAMED_MATERIAL_INSERT = register("framed_material_insert");
    public static final DeferredHolder<SoundEvent, SoundEvent> FRAMED_MATERIAL_REMOVE = register("framed_material_remove");
    public static final DeferredHolder<SoundEvent, SoundEvent> CROP_CRATE_INSERT = register("crop_crate_insert");
    public static final DeferredHolder<SoundEvent, SoundEvent> CROP_CRATE_REMOVE = register("crop_crate_remove");
    public static final DeferredHolder<SoundEvent, SoundEvent> FRUIT_HARVEST = register("fruit_harvest");
    public static final DeferredHolder<SoundEvent, SoundEvent> JAR_INSERT_ITEM = register("jar_insert_item");
    public static final DeferredHolder<SoundEvent, SoundEvent> JAR_REMOVE_ITEM = register("jar_remove_item");
    public static final DeferredHolder<SoundEvent, SoundEvent> SALT_LAMP_TOGGLE = register("salt_lamp_toggle");
    public static final DeferredHolder<SoundEvent, SoundEvent> TOOL_RACK_HANG = register("tool_rack_hang");
    public static final DeferredHolder<SoundEvent, SoundEvent> TOOL_RACK_TAKE = register("tool_rack_take");
    public static final DeferredHolder<SoundEvent, SoundEvent> PLATE_PLACE = register("plate_place");
    public static final DeferredHolder<SoundEvent, SoundEvent> PLATE_ADD_ITEM = register("plate_add_item");
    public static final DeferredHolder<SoundEvent, SoundEvent> PLATE_ROTATE_ITEM = register("plate_rotate_item");
    public static final DeferredHolder<SoundEvent, SoundEvent> PLATE_REMOVE_ITEM = register("plate_remove_item");
    public static final DeferredHolder<SoundEvent, SoundEvent> DRAWER_OPEN = register("drawer_open");
    public static final DeferredHolder<SoundEvent, SoundEvent> DRAWER_CLOSE = register("drawer_close");
    public static final DeferredHolder<SoundEvent, SoundEvent> STORAGE_CRATE_OPEN = register("storage_crate_open");
    public static final DeferredHolder<SoundEvent, SoundEvent> STORAGE_CRATE_CLOSE = register("storage_crate_close");
    public static final DeferredHolder<SoundEvent, SoundEvent> PREP_STATION_WORK = register("prep_station_work");
    public static final DeferredHolder<SoundEvent, SoundEvent> PREP_STATION_FINISH = register("prep_station_finish");
    public static final DeferredHolder<SoundEvent, SoundEvent> RECIPE_FILTER_SET = register("recipe_filter_set");
    public static final DeferredHolder<SoundEvent, SoundEvent> RECIPE_FILTER_CLEAR = register("recipe_filter_clear");
    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_RECIPE_BOOK_CLICK = register("machine_recipe_book_click");
    public static final DeferredHolder<SoundEvent, SoundEvent> RECIPE_MISSING = register("recipe_missing");
    public static final DeferredHolder<SoundEvent, SoundEvent> JAR_PLACE = register("jar_place");
    public static final DeferredHolder<SoundEvent, SoundEvent> JAR_FILL = register("jar_fill");
    public static final DeferredHolder<SoundEvent, SoundEvent> MULCH_APPLY = register("mulch_apply");
    public static final DeferredHolder<SoundEvent, SoundEvent> SALT_PILE_COMPLETE = register("salt_pile_complete");
    public static final DeferredHolder<SoundEvent, SoundEvent> WATER_JAR_DRINK = register("water_jar_drink");
    public static final DeferredHolder<SoundEvent, SoundEvent> WATER_JAR_EXTINGUISH = register("water_jar_extinguish");
    public static final DeferredHolder<SoundEvent, SoundEvent> WATER_JAR_EMPTY = register("water_jar_empty");
    public static final DeferredHolder<SoundEvent, SoundEvent> WATERING_CAN_FILL = register("watering_can_fill");
    public static final DeferredHolder<SoundEvent, SoundEvent> WATERING_CAN_POUR = register("watering_can_pour");
    public static final DeferredHolder<SoundEvent, SoundEvent> HERB_BAG_OPEN = register("herb_bag_open");

    /**
     * No instances; the class only holds static registrations.
     */
    private ModSounds() {
    }

    /**
     * Queues the sound under the given name and returns a holder whose get() works only after the
     * register event has run.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        // A variable-range event has an audible range that grows with the played volume instead of
        // a fixed distance.
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.createVariableRangeEvent(
                        ResourceLocation.fromNamespaceAndPath("bearnecessities", name)));
    }

    /**
     * Attaches every queued sound to the event bus. It must run before any holder's get() is
     * called, or the lookup fails.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
