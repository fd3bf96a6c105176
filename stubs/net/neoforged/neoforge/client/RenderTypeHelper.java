// Stand-in for net.neoforged.neoforge.client.RenderTypeHelper (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client;

import net.minecraft.client.renderer.RenderType;

public final class RenderTypeHelper {
    private RenderTypeHelper() {
    }

    /** Nothing is drawn here, so a chunk render type serves for entities as it is. */
    public static RenderType getEntityRenderType(RenderType chunkRenderType, boolean cull) {
        return chunkRenderType;
    }
}
