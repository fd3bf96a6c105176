/*
 * Attaches client item extensions on the client side: all scythe items share one scythe extension
 * instance, and both watering cans share the watering-can one.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.compat.OptionalModCompat;
import brivetec.bearnecessities.item.ModItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class ClientItemExtensionRegistration {
    /**
     * The melded scythe is looked up by this id instead of through ModItems, so it is referenced
     * here only by name.
     */
    private static final ResourceLocation MELDED_SCYTHE_ID =
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "melded_scythe");

    private ClientItemExtensionRegistration() {}

    @SubscribeEvent
    public static void registerItemExtensions(RegisterClientExtensionsEvent event) {
        // A single registerItem call binds the extension to every item listed after it.
        event.registerItem(
                ScytheClientExtensions.INSTANCE,
                ModItems.WOODEN_SCYTHE.get(),
                ModItems.STONE_SCYTHE.get(),
                ModItems.IRON_SCYTHE.get(),
                ModItems.GOLDEN_SCYTHE.get(),
                ModItems.DIAMOND_SCYTHE.get(),
                ModItems.NETHERITE_SCYTHE.get());
        // The melded scythe joins the same scythe extension only when the compat check reports the
        // other mod loaded, so the registry lookup never runs without it.
        if (OptionalModCompat.isMeldedLoaded()) {
            event.registerItem(ScytheClientExtensions.INSTANCE, BuiltInRegistries.ITEM.get(MELDED_SCYTHE_ID));
        }
        event.registerItem(
                WateringCanClientExtensions.INSTANCE,
                ModItems.WATERING_CAN.get(),
                ModItems.NETHERITE_WATERING_CAN.get());
    }
}
