/*
 * Wood choices for the crop crate. Each constant pairs a serialized name with a supplier of the
 * planks item that selects it. The name serves both as the StringRepresentable value and as the
 * texture file prefix. fromItem maps a held stack back to a constant by scanning the constants in
 * declaration order.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/** The wood a crop crate is built from; sneak-using a crate with planks selects it. */
public enum OpenCratePalette implements StringRepresentable {
    OAK("oak", () -> Items.OAK_PLANKS),
    SPRUCE("spruce", () -> Items.SPRUCE_PLANKS),
    BIRCH("birch", () -> Items.BIRCH_PLANKS),
    JUNGLE("jungle", () -> Items.JUNGLE_PLANKS),
    ACACIA("acacia", () -> Items.ACACIA_PLANKS),
    DARK_OAK("dark_oak", () -> Items.DARK_OAK_PLANKS),
    MANGROVE("mangrove", () -> Items.MANGROVE_PLANKS),
    CHERRY("cherry", () -> Items.CHERRY_PLANKS),
    BAMBOO("bamboo", () -> Items.BAMBOO_PLANKS),
    CRIMSON("crimson", () -> Items.CRIMSON_PLANKS),
    WARPED("warped", () -> Items.WARPED_PLANKS),
    /**
     * The modded planks are looked up through the supplier only when a match is tested, so
     * ModItems.PALM_PLANKS must already be registered by the time fromItem runs.
     */
    PALM("palm", () -> ModItems.PALM_PLANKS.get());

    private final String serializedName;
    private final Supplier<? extends Item> planks;

    OpenCratePalette(String serializedName, Supplier<? extends Item> planks) {
        this.serializedName = serializedName;
        this.planks = planks;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }

    /** Side texture of the crate. */
    public ResourceLocation texture() {
        return crateTexture("side");
    }

    /** Rim of the open crate top. */
    public ResourceLocation cropCrateOpenTopTexture() {
        return crateTexture("top");
    }

    public ResourceLocation cropCrateBottomTexture() {
        return crateTexture("bottom");
    }

    /**
     * Builds bearnecessities:block/crop_crate/<name>_<face>. For example, DARK_OAK with "top"
     * gives block/crop_crate/dark_oak_top, so each constant needs a texture for each of side, top
     * and bottom.
     */
    private ResourceLocation crateTexture(String face) {
        return ResourceLocation.fromNamespaceAndPath("bearnecessities", "block/crop_crate/" + serializedName + "_" + face);
    }

    /** The palette whose planks the stack holds, or null. */
    @Nullable
    public static OpenCratePalette fromItem(ItemStack stack) {
        // An empty stack matches no palette, so it returns null before the scan.
        if (stack.isEmpty()) {
            return null;
        }
        // The first match in declaration order wins, and a stack of any other item falls through
        // to null.
        for (OpenCratePalette palette : values()) {
            if (stack.is(palette.planks.get())) {
                return palette;
            }
        }
        return null;
    }
}
