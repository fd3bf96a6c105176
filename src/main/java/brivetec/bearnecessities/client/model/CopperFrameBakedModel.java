/*
 * Wraps a baked model as a framed-block model with fixed constructor arguments, and exposes the
 * parent's static frame-item checks through this class.
 */
package brivetec.bearnecessities.client.model;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;

public class CopperFrameBakedModel extends FramedBlockBakedModel {
    public CopperFrameBakedModel(BakedModel originalModel) {
        super(originalModel, -1, true, true);
    }

    public static boolean holdingFrameItem() {
        return FramedBlockBakedModel.holdingFrameItem();
    }

    public static boolean isFrameItem(ItemStack item) {
        return FramedBlockBakedModel.isFrameItem(item);
    }
}
