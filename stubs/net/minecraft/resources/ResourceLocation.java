// Stand-in for net.minecraft.resources.ResourceLocation (not served here): only what Bear Necessities calls.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    /**
     * An invalid string makes this stub's codec throw, while Minecraft's codec returns an error
     * result instead.
     */
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString);
    public static final StreamCodec<FriendlyByteBuf, ResourceLocation> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(ResourceLocation::parse, ResourceLocation::toString);

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!isValidNamespace(namespace)) {
            // Both checks throw IllegalArgumentException in this stub, where Minecraft throws its
            // ResourceLocationException.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        }
        if (!isValidPath(path)) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath(DEFAULT_NAMESPACE, path);
    }

    public static ResourceLocation parse(String location) {
        int colon = location.indexOf(':');
        if (colon < 0) {
            return withDefaultNamespace(location);
        }
        String namespace = colon == 0 ? DEFAULT_NAMESPACE : location.substring(0, colon);
        return fromNamespaceAndPath(namespace, location.substring(colon + 1));
    }

    public static ResourceLocation tryParse(String location) {
        if (location == null) {
            return null;
        }
        try {
            return parse(location);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getPath() {
        return this.path;
    }

    public ResourceLocation withPrefix(String prefix) {
        return fromNamespaceAndPath(this.namespace, prefix + this.path);
    }

    private static boolean isValidNamespace(String namespace) {
        for (int i = 0; i < namespace.length(); i++) {
            char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return !namespace.isEmpty();
    }

    private static boolean isValidPath(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ResourceLocation that
                && this.namespace.equals(that.namespace) && this.path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int result = this.path.compareTo(other.path);
        return result != 0 ? result : this.namespace.compareTo(other.namespace);
    }
}
