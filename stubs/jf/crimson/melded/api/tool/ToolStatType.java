// Stand-in for jf.crimson.melded.api.tool.ToolStatType (not served here): only what Bear Necessities calls.
package jf.crimson.melded.api.tool;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface ToolStatType {
    ResourceLocation id();

    default double sanitize(double value) {
        return Double.isFinite(value) ? value : 0.0D;
    }

    Component tooltip(double value);
}
