// Stand-in for net.minecraft.client.renderer.block.model.ItemOverrides (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Overrides without predicates: every stack resolves to the model itself. */
public class ItemOverrides {
    public static final ItemOverrides EMPTY = new ItemOverrides();

    protected ItemOverrides() {
    }

    @Nullable
    public BakedModel resolve(BakedModel model, ItemStack stack, @Nullable ClientLevel level,
            @Nullable LivingEntity entity, int seed) {
        return model;
    }
}
