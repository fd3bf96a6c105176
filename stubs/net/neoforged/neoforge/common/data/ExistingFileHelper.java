// Stand-in for net.neoforged.neoforge.common.data.ExistingFileHelper (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.data;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;

public class ExistingFileHelper {
    private final List<Path> existingPacks;
    private final boolean enable;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(Collection<Path> existingPacks, boolean enable) {
        this.existingPacks = List.copyOf(existingPacks);
        this.enable = enable;
    }

    public boolean exists(ResourceLocation location, PackType packType) {
        if (!this.enable || this.generated.contains(key(packType, location))) {
            return true;
        }
        return this.find(packType, location) != null;
    }

    public boolean exists(ResourceLocation location, PackType packType, String pathSuffix, String pathPrefix) {
        return this.exists(getLocation(location, pathSuffix, pathPrefix), packType);
    }

    public void trackGenerated(ResourceLocation location, PackType packType, String pathSuffix, String pathPrefix) {
        this.generated.add(key(packType, getLocation(location, pathSuffix, pathPrefix)));
    }

    public Resource getResource(ResourceLocation location, PackType packType) throws FileNotFoundException {
        Path file = this.find(packType, location);
        // Unlike NeoForge, which throws FileNotFoundException for any resource it cannot find,
        // this stub reads a missing .png as a blank 16x16 image.
        if (file == null && location.getPath().endsWith(".png")) {
            return new Resource(ExistingFileHelper::blankTexture);
        }
        if (file == null) {
            throw new FileNotFoundException(packType.getDirectory() + "/" + location.getNamespace() + "/" + location.getPath());
        }
        return new Resource(() -> Files.newInputStream(file));
    }

    /** The art is not here: a missing texture reads as a blank 16x16 placeholder. */
    private static InputStream blankTexture() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
        return new ByteArrayInputStream(png.toByteArray());
    }

    private Path find(PackType packType, ResourceLocation location) {
        for (Path pack : this.existingPacks) {
            Path file = pack.resolve(packType.getDirectory()).resolve(location.getNamespace()).resolve(location.getPath());
            if (Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    private static ResourceLocation getLocation(ResourceLocation base, String suffix, String prefix) {
        return ResourceLocation.fromNamespaceAndPath(base.getNamespace(), prefix + "/" + base.getPath() + suffix);
    }

    private static String key(PackType packType, ResourceLocation location) {
        return packType.getDirectory() + ":" + location;
    }
}
