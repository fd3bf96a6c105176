// Stand-in for net.neoforged.neoforge.client.ChunkRenderTypeSet (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    private final Set<RenderType> types;

    private ChunkRenderTypeSet(Set<RenderType> types) {
        this.types = Collections.unmodifiableSet(types);
    }

    /**
     * Iterates in the order the types are passed, with duplicates dropped; NeoForge's set iterates
     * in the fixed order of the chunk buffer layers instead.
     */
    public static ChunkRenderTypeSet of(RenderType... renderTypes) {
        Set<RenderType> types = new LinkedHashSet<>();
        Collections.addAll(types, renderTypes);
        return new ChunkRenderTypeSet(types);
    }

    public static ChunkRenderTypeSet union(ChunkRenderTypeSet... sets) {
        Set<RenderType> types = new LinkedHashSet<>();
        for (ChunkRenderTypeSet set : sets) {
            types.addAll(set.types);
        }
        return new ChunkRenderTypeSet(types);
    }

    public boolean contains(RenderType renderType) {
        return types.contains(renderType);
    }

    @Override
    public Iterator<RenderType> iterator() {
        return types.iterator();
    }
}
