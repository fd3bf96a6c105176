/*
 * When the client config option is on, a local player who finishes using a dairy item makes the
 * client send a TriggerLactoseIntoleranceSoundPayload to the server. An item counts as dairy if it
 * is in the bearnecessities diet/contains_dairy item tag, or if its food assembly component lists
 * any ingredient in that tag.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.ClientConfig;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.food.FoodAssemblyContents;
import brivetec.bearnecessities.network.TriggerLactoseIntoleranceSoundPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class LactoseIntoleranceEvents {
    private static final TagKey<Item> DAIRY_PRODUCTS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "diet/contains_dairy"));

    private LactoseIntoleranceEvents() {
    }

    @SubscribeEvent
    public static void onItemFinished(LivingEntityUseItemEvent.Finish event) {
        if (!ClientConfig.LACTOSE_INTOLERANCE.get()) return;
        Minecraft minecraft = Minecraft.getInstance();
        // Without a player or a server connection there is nobody to check and nowhere to send the
        // payload.
        if (minecraft.player == null || minecraft.getConnection() == null) return;
        // The Finish event also fires for other living entities on the client; only the local
        // player's own items count.
        if (event.getEntity() != minecraft.player || !isDairyProduct(event.getItem())) return;

        PacketDistributor.sendToServer(new TriggerLactoseIntoleranceSoundPayload());
    }

    private static boolean isDairyProduct(ItemStack stack) {
        if (stack.is(DAIRY_PRODUCTS)) return true;
        FoodAssemblyContents contents = stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
        if (contents == null) return false;
        // Each ingredient is wrapped in a new ItemStack only to run the tag test; the scan stops
        // at the first dairy ingredient.
        return contents.ingredients().stream()
                .map(ItemStack::new)
                .anyMatch(ingredient -> ingredient.is(DAIRY_PRODUCTS));
    }
}
