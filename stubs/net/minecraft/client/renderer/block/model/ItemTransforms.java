// Stand-in for net.minecraft.client.renderer.block.model.ItemTransforms (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms();

    public ItemTransform getTransform(ItemDisplayContext displayContext) {
        return ItemTransform.NO_TRANSFORM;
    }
}
