// Stand-in for jf.crimson.melded.api.tool.ToolStatRegistry (not served here): only what Bear Necessities calls.
package jf.crimson.melded.api.tool;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public final class ToolStatRegistry {
    private static final Map<ResourceLocation, ToolStatType> TYPES = new LinkedHashMap<>();

    private ToolStatRegistry() {
    }

    public static synchronized void register(ToolStatType type) {
        if (TYPES.putIfAbsent(type.id(), type) != null) {
            throw new IllegalStateException("Tool stat already registered: " + type.id());
        }
    }

    @Nullable
    public static synchronized ToolStatType get(ResourceLocation id) {
        return TYPES.get(id);
    }
}
