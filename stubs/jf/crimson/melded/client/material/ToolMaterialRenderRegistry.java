// Stand-in for jf.crimson.melded.client.material.ToolMaterialRenderRegistry (not served here): only what Bear Necessities calls.
package jf.crimson.melded.client.material;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public final class ToolMaterialRenderRegistry {
    private static final Map<ResourceLocation, ToolMaterialRenderInfo> INFOS = new ConcurrentHashMap<>();
    private static final ToolMaterialRenderInfo UNKNOWN = new ToolMaterialRenderInfo("material.melded.unknown");

    private ToolMaterialRenderRegistry() {
    }

    public static ToolMaterialRenderInfo getOrDefault(@Nullable ResourceLocation materialId) {
        if (materialId == null) {
            return UNKNOWN;
        }
        return INFOS.computeIfAbsent(materialId, id ->
                new ToolMaterialRenderInfo("material." + id.getNamespace() + "." + id.getPath()));
    }
}
