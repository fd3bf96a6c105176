// Stand-in for net.minecraft.world.level.block.state.properties.WoodType (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public record WoodType(String name, BlockSetType setType) {
    private static final Map<String, WoodType> TYPES = new ConcurrentHashMap<>();

    /**
     * Only oak is registered here, so values() yields one type, unlike Minecraft's full set.
     */
    public static final WoodType OAK = register(new WoodType("oak", BlockSetType.OAK));

    public static WoodType register(WoodType type) {
        TYPES.put(type.name(), type);
        return type;
    }

    public static Stream<WoodType> values() {
        return TYPES.values().stream();
    }
}
