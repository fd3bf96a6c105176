package brivetec.bearnecessities.client.renderer;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.ChestBoatModel;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/**
 * Renders the palm boat and palm chest boat: the vanilla boat shapes with the palm textures.
 * The entities report {@link Boat.Type#OAK}, so the model is the oak layer and only the texture differs.
 */
public class PalmBoatRenderer extends BoatRenderer {
    /**
     * One texture and model pair is built per renderer and reused for every boat.
     */
    private final Pair<ResourceLocation, ListModel<Boat>> palmModel;

    public PalmBoatRenderer(EntityRendererProvider.Context context, boolean chest) {
        super(context, chest);
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("bearnecessities",
                chest ? "textures/entity/chest_boat/palm.png" : "textures/entity/boat/palm.png");
        // The oak layer supplies the geometry; palm boats differ only in texture.
        ModelPart root = context.bakeLayer(chest
                ? ModelLayers.createChestBoatModelName(Boat.Type.OAK)
                : ModelLayers.createBoatModelName(Boat.Type.OAK));
        ListModel<Boat> model = chest ? new ChestBoatModel(root) : new BoatModel(root);
        this.palmModel = Pair.of(texture, model);
    }

    @Override
    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        // The boat's type is ignored, so the palm texture is used whatever type the entity
        // reports.
        return palmModel;
    }
}
