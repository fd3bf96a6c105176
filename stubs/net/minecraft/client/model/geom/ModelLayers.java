// Stand-in for net.minecraft.client.model.geom.ModelLayers (not served here): only what Bear Necessities calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

public class ModelLayers {
    public static ModelLayerLocation createBoatModelName(Boat.Type type) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace("boat/" + type.getName()), "main");
    }

    public static ModelLayerLocation createChestBoatModelName(Boat.Type type) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace("chest_boat/" + type.getName()), "main");
    }
}
