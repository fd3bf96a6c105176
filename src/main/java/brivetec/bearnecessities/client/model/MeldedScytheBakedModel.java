/*
 * Wraps a scythe model so that each model its item overrides resolve to comes back inside a
 * ScytheHeldBakedModel. The constructor builds one replacement ItemOverrides that delegates to the
 * original model's overrides and caches one wrapper per resolved model.
 */
package brivetec.bearnecessities.client.model;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.model.BakedModelWrapper;

/**
 * Scythe model whose resolved override models are wrapped in {@link ScytheHeldBakedModel}.
 */
public final class MeldedScytheBakedModel extends BakedModelWrapper<BakedModel> {
    private final ItemOverrides overrides;

    /**
     * Creates the held-scythe wrapper.
     *
     * @param originalModel baked scythe model with inventory transforms
     */
    public MeldedScytheBakedModel(BakedModel originalModel) {
        super(originalModel);

        ItemOverrides delegate = originalModel.getOverrides();
        // Keyed by identity, so each distinct resolved model gets one wrapper that later resolves
        // reuse instead of allocating a new one per call.
        Map<BakedModel, BakedModel> wrappedModels = new IdentityHashMap<>();
        this.overrides = new ItemOverrides() {
            @Override
            public BakedModel resolve(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
                // Resolves against originalModel, not the model argument, so overrides always come
                // from the unwrapped scythe.
                BakedModel resolved = delegate.resolve(originalModel, stack, level, entity, seed);
                if (resolved == null) {
                    return null;
                }
                // The resolved model serves as both the inventory and the held model of its
                // wrapper.
                return wrappedModels.computeIfAbsent(resolved, resolvedModel -> new ScytheHeldBakedModel(resolvedModel, resolvedModel));
            }
        };
    }

    @Override
    public ItemOverrides getOverrides() {
        return overrides;
    }
}
