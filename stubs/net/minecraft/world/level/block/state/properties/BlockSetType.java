// Stand-in for net.minecraft.world.level.block.state.properties.BlockSetType (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

/**
 * Holds only a name and the hand-opening flag; the real record also carries sounds and other
 * settings.
 */
public record BlockSetType(String name, boolean canOpenByHand) {
    private static final Map<String, BlockSetType> TYPES = new ConcurrentHashMap<>();

    public static final BlockSetType OAK = register(new BlockSetType("oak", true));
    public static final BlockSetType COPPER = register(new BlockSetType("copper", true));

    public BlockSetType(String name) {
        this(name, true);
    }

    public static BlockSetType register(BlockSetType type) {
        TYPES.put(type.name(), type);
        return type;
    }

    public static Stream<BlockSetType> values() {
        return TYPES.values().stream();
    }
}
