/*
 * Two-way lookup between crop crate types and items, built by bootstrap from the item registry.
 * Each type except EMPTY and OTHER_CROP maps to the item whose id is the type's serialized name in
 * its source texture's namespace. Any other item in the crops tag maps to OTHER_CROP. The maps
 * stay empty until bootstrap runs, so it has to run once items are registered.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.util.ModTags;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;

/**
 * Which item each crop crate type holds. A type is named after its item, in the namespace of its source
 * texture; other crops go into {@link CropCrateType#OTHER_CROP}.
 */
public final class CropCrateContents {
    /**
     * Insertion-ordered, so all() lists mapped types in enum order.
     */
    private static final Map<Item, CropCrateType> ITEM_TYPES = new LinkedHashMap<>();
    private static final Map<CropCrateType, Item> TYPE_ITEMS = new LinkedHashMap<>();

    private CropCrateContents() {
    }

    public static void bootstrap() {
        // Clearing first lets bootstrap run again without stale entries.
        ITEM_TYPES.clear();
        TYPE_ITEMS.clear();
        for (CropCrateType type : CropCrateType.values()) {
            if (type.isEmpty() || type == CropCrateType.OTHER_CROP) {
                continue;
            }
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                    type.getSourceTexture().getNamespace(), type.getSerializedName());
            // A type whose item is not registered is skipped and gets no item.
            BuiltInRegistries.ITEM.getOptional(id).ifPresent(item -> {
                ITEM_TYPES.put(item, type);
                TYPE_ITEMS.put(type, item);
            });
        }
    }

    public static boolean isAllowed(ItemStack stack) {
        return !getType(stack).isEmpty();
    }

    public static CropCrateType getType(ItemStack stack) {
        if (stack.isEmpty()) {
            return CropCrateType.EMPTY;
        }
        CropCrateType type = ITEM_TYPES.get(stack.getItem());
        if (type != null) {
            return type;
        }
        // Exact matches win over the tag, so a mapped crop keeps its own type even when it is also
        // in the crops tag.
        return stack.is(ModTags.Items.CROPS) ? CropCrateType.OTHER_CROP : CropCrateType.EMPTY;
    }

    public static Optional<Item> getItem(CropCrateType type) {
        return Optional.ofNullable(TYPE_ITEMS.get(type));
    }

    public static Map<Item, CropCrateType> all() {
        // Read-only view of the live map, so a later bootstrap shows through it.
        return Collections.unmodifiableMap(ITEM_TYPES);
    }

    /** The contents shown by a crate item, read from the block state it carries. */
    public static CropCrateType getTypeFromCrateItem(ItemStack crate) {
        BlockItemStateProperties properties = crate.get(DataComponents.BLOCK_STATE);
        // An item with no stored block state shows as empty.
        if (properties == null) {
            return CropCrateType.EMPTY;
        }
        CropCrateType type = properties.get(CropCrateBlock.CONTENT);
        // Null when the stored state lacks the content property or holds an unknown value; both
        // show as empty.
        return type == null ? CropCrateType.EMPTY : type;
    }
}
