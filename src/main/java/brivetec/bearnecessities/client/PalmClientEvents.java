/*
 * Registers the client renderers for the palm boat, the palm chest boat and the palm sign block
 * entity.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.client.renderer.PalmBoatRenderer;
import brivetec.bearnecessities.entity.ModEntities;

import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class PalmClientEvents {
    private PalmClientEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // One renderer class serves both boat entities: false for the plain boat, true for the
        // chest boat.
        event.registerEntityRenderer(ModEntities.PALM_BOAT.get(), context -> new PalmBoatRenderer(context, false));
        event.registerEntityRenderer(ModEntities.PALM_CHEST_BOAT.get(), context -> new PalmBoatRenderer(context, true));
        // The sign block entity reuses the vanilla SignRenderer.
        event.registerBlockEntityRenderer(ModBlockEntities.PALM_SIGN_BE.get(), SignRenderer::new);
    }
}
