// Stand-in for the client half of NeoForge's loader (not served here): fires the client's registration events and
// client setup in the same process as the server, as in singleplayer, and keeps what the mod registered.
package net.neoforged.fml.loading;

import java.util.HashMap;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public final class StandInClient {
    public static EntityRenderersEvent.RegisterRenderers renderers;
    public static ModelEvent.RegisterAdditional additionalModels;
    public static ModelEvent.ModifyBakingResult bakingResult;
    public static RegisterColorHandlersEvent.Block blockColors;
    public static RegisterColorHandlersEvent.Item itemColors;
    public static RegisterMenuScreensEvent screens;
    public static RegisterParticleProvidersEvent particles;
    public static RegisterClientExtensionsEvent itemExtensions;
    public static RegisterRecipeBookCategoriesEvent recipeBookCategories;

    private StandInClient() {
    }

    static void load(StandInLoader loader) {
        renderers = loader.post(new EntityRenderersEvent.RegisterRenderers());
        additionalModels = loader.post(new ModelEvent.RegisterAdditional());
        bakingResult = loader.post(new ModelEvent.ModifyBakingResult(new HashMap<>()));
        BlockColors colors = new BlockColors();
        blockColors = loader.post(new RegisterColorHandlersEvent.Block(colors));
        itemColors = loader.post(new RegisterColorHandlersEvent.Item(new ItemColors(), colors));
        screens = loader.post(new RegisterMenuScreensEvent());
        particles = loader.post(new RegisterParticleProvidersEvent());
        itemExtensions = loader.post(new RegisterClientExtensionsEvent());
        recipeBookCategories = loader.post(new RegisterRecipeBookCategoriesEvent());
        loader.post(new FMLClientSetupEvent()).runEnqueuedWork();
        loader.out().println("Client registered: " + renderers.getBlockEntityRenderers().size()
                + " block-entity renderers, " + renderers.getEntityRenderers().size() + " entity renderers, "
                + screens.getRegisteredScreens().size() + " menu screens, " + particles.getSpriteSetProviders().size()
                + " particle providers, " + itemExtensions.getItemExtensions().size() + " item extensions, "
                + additionalModels.getModels().size() + " additional models");
        loader.out().println("Client setup ran.");
    }
}
