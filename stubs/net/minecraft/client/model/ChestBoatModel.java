// Stand-in for net.minecraft.client.model.ChestBoatModel (not served here): only what Bear Necessities calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class ChestBoatModel extends BoatModel {
    public ChestBoatModel(ModelPart root) {
        super(root);
    }
}
