// Stand-in for net.minecraft.client.model.BoatModel (not served here): only what Bear Necessities calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.vehicle.Boat;

public class BoatModel extends ListModel<Boat> {
    private final ModelPart root;

    public BoatModel(ModelPart root) {
        super(RenderType::entityCutoutNoCull);
        this.root = root;
    }
}
