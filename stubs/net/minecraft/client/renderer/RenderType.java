// Stand-in for net.minecraft.client.renderer.RenderType (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a name here, unlike Minecraft, where a render type also carries the vertex format and
 * draw state.
 */
public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType LINES = new RenderType("lines");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final Map<ResourceLocation, RenderType> ARMOR_CUTOUT_NO_CULL = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new ConcurrentHashMap<>();

    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    public static RenderType lines() {
        return LINES;
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return ARMOR_CUTOUT_NO_CULL.computeIfAbsent(texture, location -> new RenderType("armor_cutout_no_cull[" + location + "]"));
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, location -> new RenderType("entity_cutout_no_cull[" + location + "]"));
    }

    @Override
    public String toString() {
        return name;
    }
}
