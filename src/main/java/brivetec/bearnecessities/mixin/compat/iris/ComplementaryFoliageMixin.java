/*
 * Adds this mod's leaves and plant blocks to the block-to-material table that Iris builds for
 * shader packs, but only when the table matches the Complementary pack's layout. At the start of
 * createBlockStateIdMap it picks a leaves material id by probing for oak leaves and confirms that
 * wheat sits under the foliage id. It then appends one reflectively built entry per block id to
 * each of those two lists. A reflection failure is logged, and the table is left either unchanged
 * or with only the leaves entries added.
 */
package brivetec.bearnecessities.mixin.compat.iris;

import brivetec.bearnecessities.BearNecessities;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.irisshaders.iris.shaderpack.materialmap.BlockMaterialMapping", remap = false)
public abstract class ComplementaryFoliageMixin {
    private static final int COMPLEMENTARY_FOLIAGE_ID = 10005;
    /**
     * Two candidate leaves ids are probed in order, the current one before the legacy one.
     */
    private static final int CURRENT_COMPLEMENTARY_LEAVES_ID = 10009;
    private static final int LEGACY_COMPLEMENTARY_LEAVES_ID = 10008;
    /**
     * Block ids appended to whichever leaves id findComplementaryLeavesId picks.
     */
    private static final String[] LEAVES = {
            "bearnecessities:palm_leaves",
            "bearnecessities:flowering_apple_leaves",
            "bearnecessities:flowering_pear_leaves",
            "bearnecessities:flowering_plum_leaves",
            "bearnecessities:flowering_banana_leaves",
            "bearnecessities:flowering_cherry_leaves",
            "bearnecessities:flowering_durian_leaves",
            "bearnecessities:white_leaves",
            "bearnecessities:orange_leaves",
            "bearnecessities:magenta_leaves",
            "bearnecessities:light_blue_leaves",
            "bearnecessities:yellow_leaves",
            "bearnecessities:lime_leaves",
            "bearnecessities:pink_leaves",
            "bearnecessities:gray_leaves",
            "bearnecessities:light_gray_leaves",
            "bearnecessities:cyan_leaves",
            "bearnecessities:purple_leaves",
            "bearnecessities:blue_leaves",
            "bearnecessities:brown_leaves",
            "bearnecessities:green_leaves",
            "bearnecessities:red_leaves",
            "bearnecessities:black_leaves"
    };

    /**
     * Block ids appended under COMPLEMENTARY_FOLIAGE_ID.
     */
    private static final String[] FOLIAGE = {
            "bearnecessities:palm_sapling",
            "bearnecessities:corn_crop",
            "bearnecessities:corn_crop_upper",
            "bearnecessities:rice_crop",
            "bearnecessities:rice_crop_upper",
            "bearnecessities:pineapple_crop",
            "bearnecessities:pineapple_crop_upper",
            "bearnecessities:emberfruit_crop",
            "bearnecessities:emberfruit_crop_upper",
            "bearnecessities:void_berry_crop",
            "bearnecessities:void_berry_crop_upper",
            "bearnecessities:void_grass",
            "bearnecessities:tall_void_grass",
            "bearnecessities:void_vines",
            "bearnecessities:void_vines_plant",
            "bearnecessities:cave_cauliflower_crop",
            "bearnecessities:cucumber_crop",
            "bearnecessities:lettuce_crop",
            "bearnecessities:onion_crop",
            "bearnecessities:tomato_crop",
            "bearnecessities:pepper_crop",
            "bearnecessities:tall_corn"
    };

    /**
     * Injected at HEAD, so the property map already holds the added entries when the original
     * method body starts.
     */
    @Inject(method = "createBlockStateIdMap", at = @At("HEAD"), remap = false)
    private static void bearnecessities$addComplementaryFoliage(Int2ObjectLinkedOpenHashMap<?> blockPropertiesMap,
                                                                  Int2ObjectLinkedOpenHashMap<?> blockTagsMap,
                                                                  CallbackInfoReturnable<?> cir) {
        int leavesId = findComplementaryLeavesId(blockPropertiesMap);
        // Both checks must pass; if no oak-leaves id is found or no wheat entry is listed under
        // the foliage id, the map is not touched at all.
        if (leavesId == -1 || !containsBlock(blockPropertiesMap.get(COMPLEMENTARY_FOLIAGE_ID), "minecraft:wheat")) return;

        // If reflection fails while building the leaves list, nothing is stored; if it fails only
        // on the foliage list, the leaves entries already put stay in place.
        try {
            addEntries(blockPropertiesMap, leavesId, LEAVES);
            addEntries(blockPropertiesMap, COMPLEMENTARY_FOLIAGE_ID, FOLIAGE);
        } catch (ReflectiveOperationException exception) {
            BearNecessities.LOGGER.warn("Couldn't add Bear Necessities foliage to Complementary's shader mapping", exception);
        }
    }

    private static int findComplementaryLeavesId(Int2ObjectLinkedOpenHashMap<?> blockPropertiesMap) {
        // The current id is checked first. If both ids list oak leaves, 10009 is returned; if only
        // 10008 does, 10008 is returned; if neither does, -1 is returned.
        if (containsBlock(blockPropertiesMap.get(CURRENT_COMPLEMENTARY_LEAVES_ID), "minecraft:oak_leaves")) {
            return CURRENT_COMPLEMENTARY_LEAVES_ID;
        }
        if (containsBlock(blockPropertiesMap.get(LEGACY_COMPLEMENTARY_LEAVES_ID), "minecraft:oak_leaves")) {
            return LEGACY_COMPLEMENTARY_LEAVES_ID;
        }
        return -1;
    }

    private static boolean containsBlock(Object value, String blockId) {
        // Anything other than a List, including null for a missing key, counts as not containing
        // the block.
        if (!(value instanceof List<?> entries)) return false;
        // An entry matches when its string form contains the id as a substring, so the check does
        // not depend on the entry's class.
        return entries.stream().anyMatch(entry -> entry.toString().contains(blockId));
    }

    // Iris' entry types are built reflectively since they aren't on the compile classpath.
    @SuppressWarnings("unchecked")
    private static void addEntries(Int2ObjectLinkedOpenHashMap<?> rawProperties, int materialId, String[] ids)
            throws ReflectiveOperationException {
        // Unchecked cast so that put accepts the new list as a value.
        Int2ObjectLinkedOpenHashMap<Object> properties = (Int2ObjectLinkedOpenHashMap<Object>) rawProperties;
        List<Object> entries = new ArrayList<>();
        // Existing entries are kept ahead of the new ones, and a missing or non-list value starts
        // from an empty list. New ids are appended without checking for ones already present.
        Object existing = properties.get(materialId);
        if (existing instanceof List<?> list) {
            entries.addAll(list);
        }

        ClassLoader loader = ComplementaryFoliageMixin.class.getClassLoader();
        // Classes are looked up through this mixin's class loader without running their static
        // initialisers. A missing class or constructor throws ReflectiveOperationException to the
        // caller.
        Class<?> namespacedIdClass = Class.forName("net.irisshaders.iris.shaderpack.materialmap.NamespacedId", false, loader);
        Constructor<?> namespacedIdConstructor = namespacedIdClass.getConstructor(String.class);
        Class<?> blockEntryClass = Class.forName("net.irisshaders.iris.shaderpack.materialmap.BlockEntry", false, loader);
        Constructor<?> blockEntryConstructor = blockEntryClass.getConstructor(namespacedIdClass, Map.class);

        for (String id : ids) {
            Object namespacedId = namespacedIdConstructor.newInstance(id);
            // Each block id becomes a NamespacedId wrapped in a BlockEntry, with an empty
            // immutable map as the second argument.
            entries.add(blockEntryConstructor.newInstance(namespacedId, Map.of()));
        }
        // The merged list replaces the old value as an unmodifiable copy.
        properties.put(materialId, List.copyOf(entries));
    }
}
