package brivetec.bearnecessities.mixin.compat.create;

import brivetec.bearnecessities.component.ModDataComponents;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes a Create filter holding an assembled food match only stacks of the
 * same item with exactly the same components.
 */
@Mixin(targets = "com.simibubi.create.content.logistics.filter.FilterItem", remap = false)
public abstract class ModularFoodFilterMixin {
    @Inject(method = "testDirect", at = @At("HEAD"), cancellable = true, remap = false)
    private static void bearnecessities$matchAssembledFoodComponents(ItemStack filter, ItemStack stack,
            boolean matchNBT, CallbackInfoReturnable<Boolean> callback) {
        // Only filters that carry assembled-food contents are overridden; every other filter falls
        // through to Create's own test.
        if (filter.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get()) != null) {
            // Setting the return value cancels the original method, so matchNBT is ignored and the
            // components must match exactly.
            callback.setReturnValue(ItemStack.isSameItemSameComponents(filter, stack));
        }
    }
}
