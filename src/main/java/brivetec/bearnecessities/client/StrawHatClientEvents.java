package brivetec.bearnecessities.client;

import brivetec.bearnecessities.client.model.StrawHatModel;
import brivetec.bearnecessities.item.ModItems;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Client-side registrations for the Straw Hat.
 *
 * Registers an {@link IClientItemExtensions} for the STRAW_HAT item that supplies
 * {@link StrawHatModel} as the generic armour model when the hat is worn on the head.
 */
@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class StrawHatClientEvents {

    /**
     * One model is shared by every wearer. Each call overwrites its head pose, so it holds the
     * pose of the entity most recently passed in.
     */
    private static final StrawHatModel MODEL = new StrawHatModel();

    private StrawHatClientEvents() {
    }

    @SubscribeEvent
    public static void registerItemExtension(RegisterClientExtensionsEvent event) {
        // Registered for STRAW_HAT only.
        event.registerItem(new IClientItemExtensions() {
            @Override
            public Model getGenericArmorModel(LivingEntity entity, ItemStack stack,
                                              EquipmentSlot slot, HumanoidModel<?> original) {
                // Other slots keep the original model unchanged.
                if (slot != EquipmentSlot.HEAD) return original;
                // Follow the wearer's head pose.
                MODEL.copyHeadPose(original.getHead());
                return MODEL;
            }
        }, ModItems.STRAW_HAT.get());
    }
}
