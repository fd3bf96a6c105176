/*
 * Intercepts a material definition's cost lookup for the scythe tool id. When the scythe override
 * has no count for the part type, it returns the mattock override's count instead. In every other
 * case it returns early and the original countFor runs.
 */
package brivetec.bearnecessities.mixin.compat.melded;

import jf.crimson.melded.material.ToolCostOverride;
import jf.crimson.melded.material.ToolMaterialDefinition;
import jf.crimson.melded.material.ToolPartType;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the scythe inherit the mattock's part cost for a material. A
 * scythe-specific override, when present, wins over inheritance.
 */
@Mixin(value = ToolMaterialDefinition.class, remap = false)
public abstract class MeldedScytheMaterialCostMixin {
    private static final ResourceLocation SCYTHE = ResourceLocation.fromNamespaceAndPath("bearnecessities", "scythe");
    private static final ResourceLocation MATTOCK = ResourceLocation.fromNamespaceAndPath("melded", "mattock");

    @Inject(method = "countFor", at = @At("HEAD"), cancellable = true)
    private void bearnecessities$inheritMattockMaterialCost(ResourceLocation toolId, ToolPartType partType,
                                                            CallbackInfoReturnable<Integer> callback) {
        if (!SCYTHE.equals(toolId)) return;

        // Cast through Object so the mixin instance can be used as the target
        // ToolMaterialDefinition.
        ToolMaterialDefinition definition = (ToolMaterialDefinition) (Object) this;
        ToolCostOverride scytheOverride = definition.toolCostOverrides().get(SCYTHE);
        // An override that exists but gives null for this part type still falls through to the
        // mattock, so inheritance works per part type.
        if (scytheOverride != null && scytheOverride.countFor(partType) != null) return;

        ToolCostOverride mattockOverride = definition.toolCostOverrides().get(MATTOCK);
        if (mattockOverride == null) return;

        // Example: with no scythe count for a part and a mattock count of 3, countFor returns 3;
        // if there is no mattock count either, the original lookup decides.
        Integer mattockCost = mattockOverride.countFor(partType);
        if (mattockCost != null) callback.setReturnValue(mattockCost);
    }
}
