package brivetec.bearnecessities.client.model;

import brivetec.bearnecessities.block.entity.FramedTextureSelection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/**
 * Composite baked model for drawer bodies.
 * <p>
 * Drawer bodies use two replacement sources in one baked model. The filler tint draws the drawer body
 * material, while the drawer-template tints draw the stored drawer-front source. The emitted tint value
 * encodes which source and shade a replacement quad belongs to.
 */
public class FramedDrawerBakedModel extends FramedBlockBakedModel {
    /**
     * Template tint reserved for the drawer body/filler source.
     */
    public static final int BODY_MODEL_TINT = 1;

    /**
     * First drawer-front template tint.
     * <p>
     * Drawer models use tints 10 through 15 for separate drawer-front surfaces.
     */
    public static final int DRAWER_SHADE_TINT_BASE = 10;

    /**
     * Number of drawer-front shading templates understood by this model.
     */
    public static final int DRAWER_SHADE_COUNT = 6;

    /**
     * Base encoded tint index for body replacement quads.
     */
    private static final int BODY_COLOR_OFFSET = 1024;

    /**
     * Base encoded tint index for drawer-front replacement quads.
     * <p>
     * Body quads occupy values below this offset.
     */
    private static final int DRAWER_COLOR_OFFSET = 4096;

    /**
     * Size of each drawer-front shade subrange in the encoded tint value.
     */
    private static final int DRAWER_SHADE_STRIDE = 1024;

    /**
     * Shade values for the six drawer-front template tints in {@link #DRAWER_SHADE_COUNT}.
     */
    private static final int[] DRAWER_SHADE_VALUES = {255, 241, 231, 212, 190, 160};

    /**
     * Creates a drawer model that combines body and drawer-front replacement sources.
     *
     * @param originalModel the drawer body template model
     */
    public FramedDrawerBakedModel(BakedModel originalModel) {
        super(originalModel, Integer.MIN_VALUE, false, true);
    }

    @Override
    @Nullable
    protected BakedQuad prepareTargetQuad(BakedQuad quad, ModelData modelData) {
        if (isDrawerTemplateTint(quad.getTintIndex()) && !quad.isShade())
            return new BakedQuad(quad.getVertices().clone(), quad.getTintIndex(), quad.getDirection(),
                    quad.getSprite(), true);

        return quad;
    }

    @Override
    @Nullable
    protected BlockState getReplacementState(BakedQuad quad, ModelData modelData) {
        int tintIndex = quad.getTintIndex();

        if (tintIndex == BODY_MODEL_TINT)
            return modelData.get(ModelProperties.FILLER_STATE);

        if (isDrawerTemplateTint(tintIndex))
            return modelData.get(ModelProperties.DRAWER_FRONT_STATE);

        return null;
    }

    @Override
    protected FramedTextureSelection getTextureSelection(BakedQuad quad, ModelData modelData) {
        FramedTextureSelection selection = isDrawerTemplateTint(quad.getTintIndex())
                ? modelData.get(ModelProperties.DRAWER_FRONT_TEXTURES)
                : modelData.get(ModelProperties.FILLER_TEXTURES);
        return selection == null ? FramedTextureSelection.DEFAULT : selection;
    }

    @Override
    protected List<BlockState> getReplacementStates(ModelData modelData) {
        List<BlockState> states = new ArrayList<>(2);

        BlockState bodyState = modelData.get(ModelProperties.FILLER_STATE);
        if (hasCustomFiller(bodyState))
            states.add(bodyState);

        BlockState drawerState = modelData.get(ModelProperties.DRAWER_FRONT_STATE);
        if (hasCustomFiller(drawerState) && !drawerState.equals(bodyState))
            states.add(drawerState);

        return states;
    }

    @Override
    protected int getReplacementTintIndex(BakedQuad target, BakedQuad source) {
        int sourceTint = source.getTintIndex();

        if (target.getTintIndex() == BODY_MODEL_TINT) {
            return sourceTint < 0 ? -1 : BODY_COLOR_OFFSET + sourceTint;
        }

        if (isDrawerTemplateTint(target.getTintIndex())) {
            int shadeIndex = target.getTintIndex() - DRAWER_SHADE_TINT_BASE;
            return DRAWER_COLOR_OFFSET + shadeIndex * DRAWER_SHADE_STRIDE + sourceTint + 1;
        }

        return sourceTint;
    }

    public static boolean isDrawerTemplateTint(int tintIndex) {
        return tintIndex >= DRAWER_SHADE_TINT_BASE && tintIndex < DRAWER_SHADE_TINT_BASE + DRAWER_SHADE_COUNT;
    }

    public static boolean isBodyMaterialTint(int tintIndex) {
        return tintIndex >= BODY_COLOR_OFFSET && tintIndex < DRAWER_COLOR_OFFSET;
    }

    public static int decodeBodyMaterialTint(int tintIndex) {
        return tintIndex - BODY_COLOR_OFFSET;
    }

    public static boolean isDynamicDrawerTint(int tintIndex) {
        return tintIndex >= DRAWER_COLOR_OFFSET;
    }

    public static int decodeDrawerShadeIndex(int tintIndex) {
        return (tintIndex - DRAWER_COLOR_OFFSET) / DRAWER_SHADE_STRIDE;
    }

    public static int decodeDrawerMaterialTint(int tintIndex) {
        return (tintIndex - DRAWER_COLOR_OFFSET) % DRAWER_SHADE_STRIDE - 1;
    }

    /**
     * Returns the authored shade color for the drawer-front template surface.
     *
     * @param tintIndex the baked template tint index
     * @return ARGB grayscale colour for the template face
     */
    public static int shadeColorForTemplateTint(int tintIndex) {
        int shade = shadeValue(tintIndex - DRAWER_SHADE_TINT_BASE);
        return 0xFF000000 | shade << 16 | shade << 8 | shade;
    }

    /**
     * Multiplies a source RGB color by the authored drawer-front shade.
     *
     * @param color     source RGB colour as ARGB
     * @param shadeIndex shade index from {@link #decodeDrawerShadeIndex(int)}
     * @return shaded ARGB colour
     */
    public static int applyDrawerShade(int color, int shadeIndex) {
        int shade = shadeValue(shadeIndex);
        int red = ((color >> 16) & 0xFF) * shade / 255;
        int green = ((color >> 8) & 0xFF) * shade / 255;
        int blue = (color & 0xFF) * shade / 255;
        return 0xFF000000 | red << 16 | green << 8 | blue;
    }

    /**
     * Returns the authored grayscale value for one drawer-front shading template.
     *
     * @param shadeIndex shade index from {@link #decodeDrawerShadeIndex(int)}
     * @return grayscale component in the range 0 to 255
     */
    private static int shadeValue(int shadeIndex) {
        if (shadeIndex >= 0 && shadeIndex < DRAWER_SHADE_VALUES.length)
            return DRAWER_SHADE_VALUES[shadeIndex];

        return 255;
    }
}
