// Stand-in for jf.crimson.melded.api.tool.MeldedToolApi (not served here): only what Bear Necessities calls.
package jf.crimson.melded.api.tool;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import jf.crimson.melded.tool.MeldedToolType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class MeldedToolApi {
    private MeldedToolApi() {
    }

    public static MeldedToolType registerTool(
            ResourceLocation id,
            Supplier<Item> item,
            boolean usesSpecialPart,
            MeldedToolExtension extension,
            BooleanSupplier enabled
    ) {
        return MeldedToolType.register(new MeldedToolType(id, item, usesSpecialPart, extension, enabled));
    }
}
