/*
 * Wires client rendering for the mod's decorative blocks: block entity renderers, particle sprite
 * providers, liquid models and tint colors. Four standalone liquid models are requested in
 * RegisterAdditional so they get baked, then are fetched from the baked set and handed to the stew
 * pot and tap renderers after each bake. Trellis blocks take their foliage color from the biome,
 * and perpetual stew items are tinted by the average color of their ingredients.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.BearNecessities;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.client.particle.PerpetualStewParticles;
import brivetec.bearnecessities.client.renderer.FishTrapBlockEntityRenderer;
import brivetec.bearnecessities.client.renderer.PerpetualStewPotBlockEntityRenderer;
import brivetec.bearnecessities.client.renderer.RoastingSpitRenderer;
import brivetec.bearnecessities.client.renderer.TapBlockEntityRenderer;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.food.FoodAssemblyContents;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class DecorativeClientEvents {
    /**
     * Standalone model locations are not tied to any block state, so they are loaded because
     * registerAdditionalModels asks for them.
     */
    private static final ModelResourceLocation PERPETUAL_STEW_LIQUID = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "custom/perpetual_stew_pot_liquid_1"));
    private static final ModelResourceLocation TAP_LIQUID = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "custom/tap_liquid"));
    private static final ModelResourceLocation TAP_OPAQUE_LIQUID = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "custom/tap_liquid_opaque"));
    private static final ModelResourceLocation TAP_LAVA_LIQUID = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "custom/tap_liquid_lava"));

    private DecorativeClientEvents() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(
                ModBlockEntities.ROASTING_SPIT_BE.get(),
                RoastingSpitRenderer::new);
        event.registerBlockEntityRenderer(
                ModBlockEntities.FISH_TRAP_BE.get(),
                FishTrapBlockEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // Each particle type is bound to a provider built from its sprite set; the tap drip also
        // uses a provider from the stew particle class.
        event.registerSpriteSet(
                BearNecessities.PERPETUAL_STEW_BUBBLE.get(),
                PerpetualStewParticles.BubbleProvider::new);
        event.registerSpriteSet(
                BearNecessities.PERPETUAL_STEW_STEAM.get(),
                PerpetualStewParticles.SteamProvider::new);
        event.registerSpriteSet(
                BearNecessities.TAP_DRIP.get(),
                PerpetualStewParticles.DripProvider::new);
    }

    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(PERPETUAL_STEW_LIQUID);
        event.register(TAP_LIQUID);
        event.register(TAP_OPAQUE_LIQUID);
        event.register(TAP_LAVA_LIQUID);
    }

    @SubscribeEvent
    public static void cacheAdditionalModels(ModelEvent.BakingCompleted event) {
        // Runs after every model bake, so the stew color cache is reset and the renderers receive
        // the freshly baked liquid models rather than ones from an earlier bake.
        PerpetualStewColor.clearCache();
        PerpetualStewPotBlockEntityRenderer.setLiquidModel(event.getModels().get(PERPETUAL_STEW_LIQUID));
        TapBlockEntityRenderer.setLiquidModel(event.getModels().get(TAP_LIQUID));
        TapBlockEntityRenderer.setOpaqueLiquidModel(event.getModels().get(TAP_OPAQUE_LIQUID));
        TapBlockEntityRenderer.setLavaLiquidModel(event.getModels().get(TAP_LAVA_LIQUID));
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // One color handler is registered for all trellis blocks at once.
        event.register(
                (state, level, pos, tint) -> {
                    // Only tint index 0 is biome-colored; any other tinted face gets opaque white,
                    // which leaves its texture unchanged.
                    if (tint != 0) {
                        return 0xffffffff;
                    }
                    // Without a level or position, the fixed default foliage color is used instead
                    // of the biome average.
                    return level != null && pos != null
                            ? BiomeColors.getAverageFoliageColor(level, pos)
                            : FoliageColor.getDefaultColor();
                },
                ModBlocks.TRELLISES.stream()
                        .map(holder -> holder.get())
                        .toArray(Block[]::new));
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        event.register(
                (stack, tintIndex) -> {
                    if (tintIndex != 0) {
                        return 0xffffffff;
                    }

                    FoodAssemblyContents contents = stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
                    // A stew without the assembly component gets an empty ingredient list; each
                    // ingredient item is turned into its default stack for color sampling.
                    List<ItemStack> ingredients = contents == null
                            ? List.of()
                            : contents.ingredients().stream()
                                    .map(item -> item.getDefaultInstance())
                                    .toList();
                    // OR-ing 0xff000000 forces full alpha, so the averaged RGB is always drawn
                    // opaque.
                    return 0xff000000 | PerpetualStewColor.averageIngredientColor(ingredients);
                },
                ModItems.PERPETUAL_STEW.get());
    }
}
