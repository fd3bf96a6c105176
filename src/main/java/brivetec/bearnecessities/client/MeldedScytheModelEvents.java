/*
 * Swaps the melded scythe's baked inventory model for a MeldedScytheBakedModel that wraps the
 * original, once model baking has produced its results.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.client.model.MeldedScytheBakedModel;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class MeldedScytheModelEvents {
    private static final ModelResourceLocation MELDED_SCYTHE_MODEL =
            ModelResourceLocation.inventory(ResourceLocation.fromNamespaceAndPath("bearnecessities", "melded_scythe"));

    private MeldedScytheModelEvents() {
    }

    @SubscribeEvent
    public static void modifyBakedModels(ModelEvent.ModifyBakingResult event) {
        BakedModel original = event.getModels().get(MELDED_SCYTHE_MODEL);
        // If the model is missing, nothing is done. If it is already a MeldedScytheBakedModel, it
        // is not wrapped a second time.
        if (original == null || original instanceof MeldedScytheBakedModel) return;
        event.getModels().put(MELDED_SCYTHE_MODEL, new MeldedScytheBakedModel(original));
    }
}
