/*
 * Registers two client renderers for the wicker basket: one for the placed block entity and a
 * custom item renderer for the item. Each is hooked to its own registration event, and the class
 * does nothing else.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.client.renderer.WickerBasketBlockEntityRenderer;
import brivetec.bearnecessities.client.renderer.WickerBasketItemRenderer;
import brivetec.bearnecessities.item.ModItems;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Client-side registrations for the Wicker Basket.
 */
@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class WickerBasketClientEvents {

    private WickerBasketClientEvents() {
    }

    @SubscribeEvent
    public static void registerBlockEntityRenderer(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference serves as the renderer factory, so each renderer is built from
        // the context the event supplies.
        event.registerBlockEntityRenderer(
                ModBlockEntities.WICKER_BASKET_BE.get(),
                WickerBasketBlockEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerItemRenderer(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            // One renderer is built when the extension is created and returned on every
            // getCustomRenderer call.
            private final WickerBasketItemRenderer renderer = new WickerBasketItemRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        }, ModItems.WICKER_BASKET.get());
    }
}
