// Stand-in for jf.crimson.melded.tool.ToolDefinition (not served here): only what Bear Necessities calls.
package jf.crimson.melded.tool;

import net.minecraft.resources.ResourceLocation;

public final class ToolDefinition {
    private final ResourceLocation toolId;

    public ToolDefinition(ResourceLocation toolId) {
        this.toolId = toolId;
    }

    @Override
    public String toString() {
        return "ToolDefinition[" + toolId + "]";
    }
}
