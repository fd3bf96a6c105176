// Stand-in for net.minecraft.server.ServerAdvancementManager (not served here): only what Bear Necessities calls.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    /** The host loads the advancements that the mod's data generates. */
    public void add(AdvancementHolder advancement) {
        advancements.put(advancement.id(), advancement);
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return List.copyOf(advancements.values());
    }
}
