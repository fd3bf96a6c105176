/*
 * Baked model for the crop crate item that swaps in a per-crop content model based on what the
 * stack holds, falling back to the plain crate model otherwise.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.block.CropCrateContents;
import brivetec.bearnecessities.block.CropCrateType;

import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.model.BakedModelWrapper;

import org.jetbrains.annotations.Nullable;

public final class CropCrateItemBakedModel extends BakedModelWrapper<BakedModel> {
    private final Map<CropCrateType, BakedModel> contentModels;
    private final ItemOverrides overrides;

    public CropCrateItemBakedModel(BakedModel originalModel, Map<CropCrateType, BakedModel> contentModels) {
        super(originalModel);
        // Map.copyOf takes an unmodifiable snapshot, so later changes to the caller's map do not
        // affect rendering.
        this.contentModels = Map.copyOf(contentModels);
        this.overrides = new ItemOverrides() {
            @Override
            public BakedModel resolve(
                    BakedModel originalModel,
                    ItemStack stack,
                    @Nullable ClientLevel level,
                    @Nullable LivingEntity entity,
                    int seed) {
                // The override runs for each rendered stack; a crate whose type has no entry in
                // contentModels renders with the wrapped original model.
                CropCrateType type = CropCrateContents.getTypeFromCrateItem(stack);
                return CropCrateItemBakedModel.this.contentModels.getOrDefault(
                        type,
                        CropCrateItemBakedModel.this.originalModel);
            }
        };
    }

    @Override
    public ItemOverrides getOverrides() {
        return overrides;
    }

    @Override
    public boolean isCustomRenderer() {
        // Returning false keeps the item drawn from baked quads rather than through a custom item
        // renderer.
        return false;
    }
}
