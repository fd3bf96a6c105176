// Stand-in for net.minecraft.client.model.EntityModel (not served here): only what Bear Necessities calls.
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    protected EntityModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }
}
