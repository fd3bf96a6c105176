// Stand-in for jf.crimson.melded.tool.MeldedToolType (not served here): only what Bear Necessities calls.
package jf.crimson.melded.tool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import jf.crimson.melded.api.tool.MeldedToolExtension;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class MeldedToolType {
    private static final Map<ResourceLocation, MeldedToolType> TYPES = new ConcurrentHashMap<>();

    public static final MeldedToolType HOE = register(new MeldedToolType(
            ResourceLocation.fromNamespaceAndPath("melded", "hoe"), null, false, new MeldedToolExtension() {
            }, () -> true));

    private final ResourceLocation id;
    @Nullable
    private final Supplier<Item> item;
    private final boolean usesSpecialPart;
    private final MeldedToolExtension extension;
    private final BooleanSupplier enabled;
    private final ToolDefinition definition;

    public MeldedToolType(ResourceLocation id, @Nullable Supplier<Item> item, boolean usesSpecialPart,
                          MeldedToolExtension extension, BooleanSupplier enabled) {
        this.id = id;
        this.item = item;
        this.usesSpecialPart = usesSpecialPart;
        this.extension = extension;
        this.enabled = enabled;
        this.definition = new ToolDefinition(id);
    }

    public static MeldedToolType register(MeldedToolType type) {
        if (TYPES.putIfAbsent(type.id, type) != null) {
            throw new IllegalStateException("Melded tool type already registered: " + type.id);
        }
        return type;
    }

    @Nullable
    public static MeldedToolType fromStack(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        for (MeldedToolType type : TYPES.values()) {
            if (type.item != null && stack.getItem() == type.item.get()) {
                return type;
            }
        }
        return null;
    }

    public MeldedToolExtension extension() {
        return extension;
    }

    public ToolDefinition definition() {
        return definition;
    }

    @Override
    public String toString() {
        return "MeldedToolType[" + id + "]";
    }
}
