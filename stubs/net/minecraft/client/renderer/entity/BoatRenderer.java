// Stand-in for net.minecraft.client.renderer.entity.BoatRenderer (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.entity;

import com.mojang.datafixers.util.Pair;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.ChestBoatModel;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/**
 * Builds the per-type textures and models as Minecraft does but, with no render override, draws
 * nothing.
 */
public class BoatRenderer extends EntityRenderer<Boat> {
    private final Map<Boat.Type, Pair<ResourceLocation, ListModel<Boat>>> boatResources = new EnumMap<>(Boat.Type.class);

    public BoatRenderer(EntityRendererProvider.Context context, boolean chestBoat) {
        super(context);
        for (Boat.Type type : Boat.Type.values()) {
            String folder = chestBoat ? "chest_boat" : "boat";
            ResourceLocation texture = ResourceLocation.withDefaultNamespace(
                    "textures/entity/" + folder + "/" + type.getName() + ".png");
            ListModel<Boat> model = chestBoat
                    ? new ChestBoatModel(context.bakeLayer(ModelLayers.createChestBoatModelName(type)))
                    : new BoatModel(context.bakeLayer(ModelLayers.createBoatModelName(type)));
            boatResources.put(type, Pair.of(texture, model));
        }
    }

    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        return boatResources.get(boat.getVariant());
    }
}
