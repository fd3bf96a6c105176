package brivetec.bearnecessities.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Derives a stew colour from its ingredients. Sampling reads item textures, so results are cached
 * per item. Call clearCache after textures reload, or stale colours remain.
 */
public final class PerpetualStewColor {
    /** Water colour used when there are no ingredients or none of them can be sampled. */
    private static final int DEFAULT_WATER = 0x3F76E4;

    /** Flowers use their dye colour instead of a sampled texture colour. */
    private static final Map<Item, DyeColor> FLOWER_DYE_COLORS = Map.ofEntries(
            Map.entry(Items.DANDELION, DyeColor.YELLOW),
            Map.entry(Items.POPPY, DyeColor.RED),
            Map.entry(Items.BLUE_ORCHID, DyeColor.LIGHT_BLUE),
            Map.entry(Items.ALLIUM, DyeColor.MAGENTA),
            Map.entry(Items.AZURE_BLUET, DyeColor.LIGHT_GRAY),
            Map.entry(Items.RED_TULIP, DyeColor.RED),
            Map.entry(Items.ORANGE_TULIP, DyeColor.ORANGE),
            Map.entry(Items.WHITE_TULIP, DyeColor.LIGHT_GRAY),
            Map.entry(Items.PINK_TULIP, DyeColor.PINK),
            Map.entry(Items.OXEYE_DAISY, DyeColor.LIGHT_GRAY),
            Map.entry(Items.CORNFLOWER, DyeColor.BLUE),
            Map.entry(Items.LILY_OF_THE_VALLEY, DyeColor.WHITE),
            Map.entry(Items.WITHER_ROSE, DyeColor.BLACK),
            Map.entry(Items.SUNFLOWER, DyeColor.YELLOW),
            Map.entry(Items.LILAC, DyeColor.MAGENTA),
            Map.entry(Items.ROSE_BUSH, DyeColor.RED),
            Map.entry(Items.PEONY, DyeColor.PINK),
            Map.entry(Items.TORCHFLOWER, DyeColor.ORANGE),
            Map.entry(Items.PITCHER_PLANT, DyeColor.CYAN)
    );

    /** Sampled texture colour per item type, or -1 when none could be derived; emptied by {@link #clearCache()}. */
    private static final Map<Item, Integer> BASE_COLOR_CACHE = new ConcurrentHashMap<>();

    private PerpetualStewColor() {
    }

    public static void clearCache() {
        BASE_COLOR_CACHE.clear();
    }

    /**
     * Returns the integer average of the representative colours of all ingredients that have one.
     * Falls back to the water colour when the list is empty or no ingredient could be sampled.
     */
    public static int averageIngredientColor(List<ItemStack> ingredients) {
        if (ingredients.isEmpty()) return DEFAULT_WATER;
        long red = 0;
        long green = 0;
        long blue = 0;
        int sampled = 0;
        for (ItemStack ingredient : ingredients) {
            int color = representativeColor(ingredient);
            // -1 marks an ingredient with no colour. Valid colours are 24-bit RGB and never
            // negative.
            if (color < 0) continue;
            red += (color >> 16) & 0xFF;
            green += (color >> 8) & 0xFF;
            blue += color & 0xFF;
            sampled++;
        }
        if (sampled == 0) return DEFAULT_WATER;
        // Channel-wise average, truncated. For example, 0xFF0000 and 0x0000FF give 0x7F007F.
        return (int) (red / sampled) << 16
                | (int) (green / sampled) << 8
                | (int) (blue / sampled);
    }

    /**
     * Returns a representative RGB colour, or {@code -1} when no colour could be sampled from the
     * item's texture. The item's layer 0 tint is multiplied in when one is set.
     */
    public static int representativeColor(ItemStack stack) {
        DyeColor flowerColor = FLOWER_DYE_COLORS.get(stack.getItem());
        // Masking drops alpha, so the result is non-negative and cannot be mistaken for -1.
        if (flowerColor != null) return flowerColor.getTextureDiffuseColor() & 0xFFFFFF;
        // Failures are cached as -1 too, so an item is not sampled again until clearCache.
        int base = BASE_COLOR_CACHE.computeIfAbsent(stack.getItem(), PerpetualStewColor::sampleBaseColor);
        if (base < 0) return -1;
        try {
            int ingredientTint = Minecraft.getInstance().getItemColors().getColor(stack, 0);
            // -1 from the item colour handler means no tint.
            if (ingredientTint == -1) return base;
            // Multiplies each channel by the tint, scaled by 255. For example, base 0x808080 with
            // tint 0xFF8000 gives 0x804000.
            return ((base >> 16 & 0xFF) * (ingredientTint >> 16 & 0xFF) / 255) << 16
                    | ((base >> 8 & 0xFF) * (ingredientTint >> 8 & 0xFF) / 255) << 8
                    | (base & 0xFF) * (ingredientTint & 0xFF) / 255;
        } catch (RuntimeException ignored) {
            return base;
        }
    }

    private static int sampleBaseColor(Item item) {
        try {
            Minecraft minecraft = Minecraft.getInstance();
            ItemStack stack = item.getDefaultInstance();
            ItemRenderer renderer = minecraft.getItemRenderer();
            // The model's particle sprite stands in for the item's texture.
            BakedModel model = renderer.getModel(stack, null, null, 0);
            TextureAtlasSprite sprite = model.getParticleIcon();
            NativeImage image = sprite.contents().getOriginalImage();
            long red = 0;
            long green = 0;
            long blue = 0;
            int opaque = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int abgr = image.getPixelRGBA(x, y);
                    int alpha = abgr >>> 24 & 0xFF;
                    // Pixels with alpha below 32 count as transparent, so a sprite's empty border
                    // does not darken the average.
                    if (alpha < 32) continue;
                    // getPixelRGBA packs pixels as ABGR: red is the low byte and blue sits in bits
                    // 16-23.
                    red += abgr & 0xFF;
                    green += abgr >>> 8 & 0xFF;
                    blue += abgr >>> 16 & 0xFF;
                    opaque++;
                }
            }
            // A fully transparent sprite yields no colour.
            if (opaque == 0) return -1;
            return (int) (red / opaque) << 16 | (int) (green / opaque) << 8 | (int) (blue / opaque);
        } catch (RuntimeException ignored) {
            // Any failure resolving the model or sprite yields -1, which is then cached.
            return -1;
        }
    }
}
