// Stand-in for net.minecraft.tags.TagLoader (not served here): only what Bear Necessities calls.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(TagLoader.class);

    private TagLoader() {
    }

    /**
     * Resolves tag definitions (possibly from several sources, merged in order) against a registry: element
     * entries become the registry's holders, tag entries pull in the referenced tag's resolved contents.
     * The host has no vanilla tag data, so a reference to an undefined tag or a missing element is logged and skipped.
     */
    public static <T> Map<TagKey<T>, List<Holder<T>>> build(Registry<T> registry, List<Map<ResourceLocation, List<TagEntry>>> sources) {
        Map<ResourceLocation, List<TagEntry>> merged = new LinkedHashMap<>();
        for (Map<ResourceLocation, List<TagEntry>> source : sources) {
            // Entries for one id from later sources are always appended, with no replace flag; in
            // the game's loader, a file marked replace starts that tag over.
            source.forEach((id, entries) -> merged.computeIfAbsent(id, k -> new ArrayList<>()).addAll(entries));
        }
        Map<ResourceLocation, Set<Holder<T>>> resolved = new LinkedHashMap<>();
        for (ResourceLocation id : merged.keySet()) {
            resolve(registry, id, merged, resolved, new HashSet<>());
        }
        Map<TagKey<T>, List<Holder<T>>> result = new LinkedHashMap<>();
        resolved.forEach((id, holders) -> result.put(TagKey.create(registry.key(), id), List.copyOf(holders)));
        return result;
    }

    private static <T> Set<Holder<T>> resolve(Registry<T> registry, ResourceLocation id, Map<ResourceLocation, List<TagEntry>> definitions,
                                             Map<ResourceLocation, Set<Holder<T>>> resolved, Set<ResourceLocation> visiting) {
        Set<Holder<T>> done = resolved.get(id);
        if (done != null) {
            return done;
        }
        if (!visiting.add(id)) {
            throw new IllegalStateException("Tag cycle involving " + id + " in " + registry.key().location());
        }
        Set<Holder<T>> holders = new LinkedHashSet<>();
        for (TagEntry entry : definitions.getOrDefault(id, List.of())) {
            if (entry.isTag()) {
                if (definitions.containsKey(entry.getId())) {
                    holders.addAll(resolve(registry, entry.getId(), definitions, resolved, visiting));
                } else if (entry.isRequired()) {
                    LOGGER.warn("Tag {} in {} refers to tag #{}, which has no definition here; it counts as empty",
                            id, registry.key().location(), entry.getId());
                }
            } else {
                Optional<Holder.Reference<T>> holder = registry.getHolder(ResourceKey.create(registry.key(), entry.getId()));
                if (holder.isPresent()) {
                    holders.add(holder.get());
                } else if (entry.isRequired()) {
                    // In the game, a required reference that cannot be resolved makes the loader
                    // drop the whole tag with an error, whereas here the tag keeps its other
                    // entries.
                    LOGGER.warn("Tag {} in {} names missing element {}; it is left out", id, registry.key().location(), entry.getId());
                }
            }
        }
        visiting.remove(id);
        resolved.put(id, holders);
        return holders;
    }
}
