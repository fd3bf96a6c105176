// Stand-in for net.minecraft.client.model.geom.EntityModelSet (not served here): only what Bear Necessities calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;

/** No layer definitions are loaded here: every layer bakes to an empty part. */
public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation location) {
        // Minecraft throws on an unknown layer.
        return new ModelPart(List.of(), Map.of());
    }
}
