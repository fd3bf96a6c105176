/*
 * A data generator that produces a 16×16 PNG crate-top texture for each `CropCrateType` whose
 * `hasGeneratedTexture` is true, built from that type's source texture. The constructor declares
 * each output to `ExistingFileHelper` so other generators can reference it as existing. `run`
 * reads the source and fills the background with its darkest opaque color. It then layers many
 * scaled, darkened and rotated copies of the source's opaque region, encodes the result as PNG,
 * and writes it through the cache. Randomness is seeded from the source texture id, so the same
 * inputs give the same image on each run.
 */
package brivetec.bearnecessities.datagen;

import brivetec.bearnecessities.block.CropCrateType;

import com.google.common.hash.Hashing;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.SplittableRandom;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class CropCrateTopTextureProvider implements DataProvider {
    /**
     * Rooted at textures/block/crop_crate_tops in the resource pack; `output.file(name, "png")`
     * resolves to that folder plus the name and extension.
     */
    private final PackOutput.PathProvider output;
    private final ExistingFileHelper existingFileHelper;

    public CropCrateTopTextureProvider(PackOutput packOutput, ExistingFileHelper existingFileHelper) {
        this.output = packOutput.createPathProvider(PackOutput.Target.RESOURCE_PACK, "textures/block/crop_crate_tops");
        this.existingFileHelper = existingFileHelper;

        // The tracked location (textures/ + block/crop_crate_tops/name + .png) must match the file
        // `run` writes, since both use `getTextureName`.
        for (CropCrateType cropType : CropCrateType.values()) {
            if (cropType.hasGeneratedTexture()) {
                existingFileHelper.trackGenerated(textureLocation(cropType), PackType.CLIENT_RESOURCES, ".png", "textures");
            }
        }
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        // An IOException for any crop stops the loop and turns the whole run into a failed future.
        try {
            for (CropCrateType cropType : CropCrateType.values()) {
                if (!cropType.hasGeneratedTexture()) {
                    continue;
                }

                BufferedImage source = readTexture(cropType.getSourceTexture());
                byte[] texture = generateTexture(source, cropType);
                Path outputPath = output.file(
                        ResourceLocation.fromNamespaceAndPath("bearnecessities", cropType.getTextureName()),
                        "png"
                );
                // Passing the SHA-1 of the bytes lets the cache skip rewriting a file whose
                // content has not changed.
                cachedOutput.writeIfNeeded(outputPath, texture, Hashing.sha1().hashBytes(texture));
            }

            return CompletableFuture.completedFuture(null);
        } catch (IOException exception) {
            return CompletableFuture.failedFuture(exception);
        }
    }

    /**
     * A texture id such as ns:block/x is read from ns:textures/block/x.png. `ImageIO.read` returns
     * null when no reader can decode the stream, which is turned into an IOException.
     */
    private BufferedImage readTexture(ResourceLocation texture) throws IOException {
        ResourceLocation path = ResourceLocation.fromNamespaceAndPath(
                texture.getNamespace(),
                "textures/" + texture.getPath() + ".png"
        );

        try (InputStream stream = existingFileHelper.getResource(path, PackType.CLIENT_RESOURCES).open()) {
            BufferedImage image = ImageIO.read(stream);
            if (image == null) {
                throw new IOException("Unable to decode texture " + path);
            }
            return image;
        }
    }

    /**
     * Draw order sets the look: background, then a dim grid layer at 0.50, then 10 items of size
     * 4–6 at 0.70, then 5 items of size 5–6 at 0.94, so brighter items land on top. Every random
     * draw comes from one seeded generator, so reordering or adding draws changes every generated
     * texture.
     */
    private byte[] generateTexture(BufferedImage source, CropCrateType cropType) throws IOException {
        BufferedImage crop = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = crop.createGraphics();
        graphics.setColor(darkestSourceColor(source));
        graphics.fillRect(0, 0, 16, 16);

        SplittableRandom random = new SplittableRandom(stableSeed(cropType.getSourceTexture().toString()));
        drawCoverageLayer(graphics, source, random);
        drawLayer(graphics, source, random, 10, 4, 6, 0.70F);
        drawLayer(graphics, source, random, 5, 5, 6, 0.94F);
        graphics.dispose();

        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            ImageIO.write(crop, "png", output);
            return output.toByteArray();
        }
    }

    /**
     * Fully transparent pixels are skipped, and the strict comparison keeps the first of equally
     * dark pixels. A source with no opaque pixel yields opaque black.
     */
    private Color darkestSourceColor(BufferedImage source) {
        int bestRgb = 0xFF000000;
        int bestBrightness = Integer.MAX_VALUE;

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int rgb = source.getRGB(x, y);
                if ((rgb >>> 24) == 0) {
                    continue;
                }

                int red = (rgb >> 16) & 0xFF;
                int green = (rgb >> 8) & 0xFF;
                int blue = rgb & 0xFF;
                // Perceived luminance weights
                int brightness = red * 299 + green * 587 + blue * 114;
                if (brightness < bestBrightness) {
                    bestBrightness = brightness;
                    bestRgb = 0xFF000000 | (red << 16) | (green << 8) | blue;
                }
            }
        }

        return new Color(bestRgb, true);
    }

    /**
     * Places one item per cell of a 5×5 grid with 3.2-pixel cells, so the whole tile gets covered.
     * Each item's centre is jittered by up to ±0.8 pixels; for example, column 0 centres near 1.6.
     * `nextInt(4, 6)` excludes 6, so sizes here are 4 or 5.
     */
    private void drawCoverageLayer(Graphics2D graphics, BufferedImage source, SplittableRandom random) {
        int grid = 5;
        float cellSize = 16.0F / grid;

        for (int row = 0; row < grid; row++) {
            for (int column = 0; column < grid; column++) {
                int sourceSize = random.nextInt(4, 6);
                BufferedImage item = prepareItem(source, sourceSize, 0.50F, random.nextDouble(360.0D));
                float centerX = (column + 0.5F) * cellSize + random.nextFloat(-0.8F, 0.8F);
                float centerY = (row + 0.5F) * cellSize + random.nextFloat(-0.8F, 0.8F);
                graphics.drawImage(
                        item,
                        Math.round(centerX - item.getWidth() / 2.0F),
                        Math.round(centerY - item.getHeight() / 2.0F),
                        null
                );
            }
        }
    }

    private void drawLayer(
            Graphics2D graphics,
            BufferedImage source,
            SplittableRandom random,
            int count,
            int minimumSourceSize,
            int maximumSourceSize,
            float brightness
    ) {
        for (int index = 0; index < count; index++) {
            // The upper bound is exclusive, hence the +1 so `maximumSourceSize` itself can occur.
            int sourceSize = random.nextInt(minimumSourceSize, maximumSourceSize + 1);
            double rotation = random.nextDouble(360.0D);
            BufferedImage item = prepareItem(source, sourceSize, brightness, rotation);
            // Places the item's top-left so its centre falls roughly within 0..16, letting items
            // overhang and clip at the edges. For a 9-pixel item, -9/2 truncates to -4, so x
            // ranges over -4..12.
            int x = random.nextInt(-item.getWidth() / 2, 17 - item.getWidth() / 2);
            int y = random.nextInt(-item.getHeight() / 2, 17 - item.getHeight() / 2);
            graphics.drawImage(item, x, y, null);
        }
    }

    /**
     * Crops the source to its opaque bounds and scales that region to `sourceSize` pixels with
     * nearest-neighbour sampling. It centres the result on the enlarged canvas, then darkens and
     * rotates it. For example, size 5 gives a canvas of ceil(7.07) = 8 and an offset of 1.
     */
    private BufferedImage prepareItem(BufferedImage source, int sourceSize, float brightness, double rotation) {
        int[] bounds = opaqueBounds(source);
        // Canvas large enough to hold the item at any rotation
        int outputSize = (int) Math.ceil(sourceSize * Math.sqrt(2.0D));
        BufferedImage scaled = new BufferedImage(outputSize, outputSize, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = scaled.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        int destinationOffset = (outputSize - sourceSize) / 2;
        graphics.drawImage(
                source,
                destinationOffset,
                destinationOffset,
                destinationOffset + sourceSize,
                destinationOffset + sourceSize,
                bounds[0],
                bounds[1],
                bounds[2],
                bounds[3],
                null
        );
        graphics.dispose();
        darken(scaled, brightness);
        return rotate(scaled, rotation);
    }

    /**
     * Returns {minX, minY, maxX+1, maxY+1}, with exclusive ends as `drawImage` expects for source
     * corners. A fully transparent image yields its full bounds instead.
     */
    private int[] opaqueBounds(BufferedImage image) {
        int minimumX = image.getWidth();
        int minimumY = image.getHeight();
        int maximumX = -1;
        int maximumY = -1;

        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) >>> 24) == 0) {
                    continue;
                }

                minimumX = Math.min(minimumX, x);
                minimumY = Math.min(minimumY, y);
                maximumX = Math.max(maximumX, x);
                maximumY = Math.max(maximumY, y);
            }
        }

        if (maximumX < minimumX || maximumY < minimumY) {
            return new int[] {0, 0, image.getWidth(), image.getHeight()};
        }

        return new int[] {minimumX, minimumY, maximumX + 1, maximumY + 1};
    }

    /**
     * Scales RGB while keeping alpha. Every caller passes a factor of at most 1, so channels stay
     * within 0..255; for example, 200 × 0.70 gives 140.
     */
    private void darken(BufferedImage image, float brightness) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int alpha = rgb >>> 24;
                if (alpha == 0) {
                    continue;
                }

                int red = Math.round(((rgb >> 16) & 0xFF) * brightness);
                int green = Math.round(((rgb >> 8) & 0xFF) * brightness);
                int blue = Math.round((rgb & 0xFF) * brightness);
                image.setRGB(x, y, (alpha << 24) | (red << 16) | (green << 8) | blue);
            }
        }
    }

    /**
     * Rotates about the canvas centre into a canvas of the same size; nearest-neighbour sampling
     * keeps the hard pixel edges of the source.
     */
    private BufferedImage rotate(BufferedImage source, double rotation) {
        BufferedImage rotated = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = rotated.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        graphics.rotate(Math.toRadians(rotation), source.getWidth() / 2.0D, source.getHeight() / 2.0D);
        graphics.drawImage(source, 0, 0, null);
        graphics.dispose();
        return rotated;
    }

    // FNV-1a hash, so each crop's texture layout is the same on every run
    private long stableSeed(String value) {
        // These are the 64-bit FNV offset basis and prime. The hash relies on the multiplication
        // wrapping on overflow, and it hashes UTF-16 chars rather than encoded bytes.
        long hash = 0xcbf29ce484222325L;
        for (int index = 0; index < value.length(); index++) {
            hash ^= value.charAt(index);
            hash *= 0x100000001b3L;
        }
        return hash;
    }

    /**
     * Used only for `trackGenerated`, so it must stay in step with the output folder set in the
     * constructor.
     */
    private ResourceLocation textureLocation(CropCrateType cropType) {
        return ResourceLocation.fromNamespaceAndPath("bearnecessities", "block/crop_crate_tops/" + cropType.getTextureName());
    }

    @Override
    public String getName() {
        return "Crop Crate Top Textures";
    }
}
