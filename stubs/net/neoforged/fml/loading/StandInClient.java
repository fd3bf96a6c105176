// Stand-in for the client half of NeoForge's loader (not served here): fires the client's registration events and
// client setup in the same process as the server, as in singleplayer, and keeps what the mod registered; once the
// server has started, the operator's client joins it.
package net.neoforged.fml.loading;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class StandInClient {
    public static RegisterMenuScreensEvent screens;
    public static RegisterClientExtensionsEvent itemExtensions;

    public static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
    public static final Map<ParticleType<?>, ParticleProvider<?>> particleProviders = new LinkedHashMap<>();

    private StandInClient() {
    }

    static void load(StandInLoader loader) {
        EntityRenderersEvent.RegisterRenderers renderers = loader.post(new EntityRenderersEvent.RegisterRenderers());
        ModelEvent.RegisterAdditional additionalModels = loader.post(new ModelEvent.RegisterAdditional());
        Minecraft minecraft = Minecraft.getInstance();
        bakeModels(loader.modId, minecraft.getModelManager(), additionalModels.getModels());
        loader.post(new ModelEvent.ModifyBakingResult(minecraft.getModelManager().getModels()));
        loader.post(new ModelEvent.BakingCompleted(minecraft.getModelManager(), minecraft.getModelManager().getModels()));
        loader.post(new RegisterColorHandlersEvent.Block(minecraft.getBlockColors()));
        loader.post(new RegisterColorHandlersEvent.Item(minecraft.getItemColors(), minecraft.getBlockColors()));
        screens = loader.post(new RegisterMenuScreensEvent());
        RegisterParticleProvidersEvent particles = loader.post(new RegisterParticleProvidersEvent());
        itemExtensions = loader.post(new RegisterClientExtensionsEvent());
        loader.post(new RegisterRecipeBookCategoriesEvent());
        // The listeners and then their enqueued work run at once on this one thread, whereas
        // NeoForge hands this event to mods on worker threads and runs the enqueued work
        // afterwards on the main thread.
        loader.post(new FMLClientSetupEvent()).runEnqueuedWork();
        BlockEntityRendererProvider.Context blockEntityContext =
                new BlockEntityRendererProvider.Context(minecraft.getItemRenderer());
        renderers.getBlockEntityRenderers().forEach((type, provider) ->
                blockEntityRenderers.put(type, provider.create(blockEntityContext)));
        EntityRendererProvider.Context entityContext = new EntityRendererProvider.Context(minecraft.getEntityModels());
        renderers.getEntityRenderers().forEach((type, provider) -> entityRenderers.put(type, provider.create(entityContext)));
        particles.getSpriteSetProviders().forEach((type, registration) ->
                particleProviders.put(type, registration.create(new BlankSprites())));
        loader.out().println("Client registered: " + renderers.getBlockEntityRenderers().size()
                + " block-entity renderers, " + renderers.getEntityRenderers().size() + " entity renderers, "
                + screens.getRegisteredScreens().size() + " menu screens, " + particles.getSpriteSetProviders().size()
                + " particle providers, " + itemExtensions.getItemExtensions().size() + " item extensions, "
                + additionalModels.getModels().size() + " additional models");
        loader.out().println("Client setup ran.");
        loader.addClientStep(() -> join(loader));
        loader.addClientStep(mezz.jei.StandInJeiRuntime::load);
    }

    /** The operator's client joins the started server's overworld, as when a singleplayer world opens. */
    private static void join(StandInLoader loader) {
        Minecraft minecraft = Minecraft.getInstance();
        ServerPlayer serverPlayer = loader.player;
        ClientPacketListener connection = new ClientPacketListener(loader.server.registryAccess(),
                loader.server.getRecipeManager());
        minecraft.level = new ClientLevel(connection, Level.OVERWORLD);
        minecraft.player = new LocalPlayer(minecraft.level, serverPlayer.getGameProfile(), connection, new ClientRecipeBook());
        minecraft.player.setId(serverPlayer.getId());
        // Menu button clicks reach the server player's open menu directly, where the game's client
        // sends a packet; a click for any other container id does nothing, and an accepted one is
        // synced at once.
        minecraft.gameMode = new MultiPlayerGameMode((containerId, buttonId) -> {
            if (serverPlayer.containerMenu.containerId == containerId
                    && serverPlayer.containerMenu.clickMenuButton(serverPlayer, buttonId)) {
                serverPlayer.containerMenu.broadcastChanges();
            }
        });
        minecraft.level.addEntity(minecraft.player);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.gameMode, minecraft.player));
        loader.out().println("Client joined as " + minecraft.player.getGameProfile().getName());
    }

    /**
     * Model baking: the art is not here, so every block state, item and additional model of the mod bakes to the
     * missing model, under the location the game would give it; the mod's baking-result listeners then wrap them.
     */
    private static void bakeModels(String modId, ModelManager models, Set<ModelResourceLocation> additional) {
        BakedModel missing = models.getMissingModel();
        for (Block block : BuiltInRegistries.BLOCK) {
            if (BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals(modId)) {
                block.getStateDefinition().getPossibleStates().forEach(state ->
                        models.getModels().put(BlockModelShaper.stateToModelLocation(state), missing));
            }
        }
        BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(modId))
                .forEach(id -> models.getModels().put(ModelResourceLocation.inventory(id), missing));
        additional.forEach(location -> models.getModels().put(location, missing));
    }

    /** Particle sprites: the art is not here, so every frame is the atlas's blank sprite. */
    private static final class BlankSprites implements SpriteSet {
        /**
         * Unlike the game's sprite sets, which pick a frame from age and lifetime or at random,
         * both methods here ignore their arguments and give the same missingno sprite.
         */
        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            return Minecraft.getInstance().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS)
                    .getSprite(ResourceLocation.withDefaultNamespace("missingno"));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return get(0, 1);
        }
    }
}
