/*
 * Declares the ModelProperty keys that baked models read with ModelData.get: paired replacement
 * block states and texture selections, plus three open-stairs support visibility flags.
 */
package brivetec.bearnecessities.client.model;

import brivetec.bearnecessities.block.entity.FramedTextureSelection;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/**
 * Model data properties for Bear Necessities modelled blocks.
 */
public final class ModelProperties {
    /**
     * Read by the drawer body and by the open-stairs body and supports; a missing texture
     * selection falls back to FramedTextureSelection.DEFAULT there.
     */
    public static final ModelProperty<BlockState> FILLER_STATE = new ModelProperty<>();
    public static final ModelProperty<FramedTextureSelection> FILLER_TEXTURES = new ModelProperty<>();
    public static final ModelProperty<BlockState> COUNTERTOP_TOP_STATE = new ModelProperty<>();
    public static final ModelProperty<FramedTextureSelection> COUNTERTOP_TOP_TEXTURES = new ModelProperty<>();
    public static final ModelProperty<BlockState> DRAWER_FRONT_STATE = new ModelProperty<>();
    public static final ModelProperty<FramedTextureSelection> DRAWER_FRONT_TEXTURES = new ModelProperty<>();
    public static final ModelProperty<BlockState> SECONDARY_FILLER_STATE = new ModelProperty<>();
    public static final ModelProperty<FramedTextureSelection> SECONDARY_FILLER_TEXTURES = new ModelProperty<>();
    /**
     * When unset, OpenStairsBakedModel shows the left and right supports but hides the middle one.
     */
    public static final ModelProperty<Boolean> OPEN_STAIRS_LEFT_SUPPORT = new ModelProperty<>();
    public static final ModelProperty<Boolean> OPEN_STAIRS_RIGHT_SUPPORT = new ModelProperty<>();
    public static final ModelProperty<Boolean> OPEN_STAIRS_MIDDLE_SUPPORT = new ModelProperty<>();

    private ModelProperties() {
    }
}
