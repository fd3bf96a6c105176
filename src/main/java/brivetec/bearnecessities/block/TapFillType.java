/*
 * Lists what a tap's jar can hold, each constant with the lowercase name used as its block state
 * value; TapBlock maps each one to a jar item.
 */
package brivetec.bearnecessities.block;

import net.minecraft.util.StringRepresentable;

/** What the jar hanging under a tap holds. */
public enum TapFillType implements StringRepresentable {
    /**
     * Also the value while no jar hangs, as setJar forces it then.
     */
    EMPTY("empty"),
    WATER("water"),
    SYRUP("syrup"),
    LAVA("lava"),
    HONEY("honey"),
    MUSHROOM_STEW("mushroom_stew"),
    NETHER_MUSHROOM_STEW("nether_mushroom_stew");

    private final String serializedName;

    TapFillType(String serializedName) {
        this.serializedName = serializedName;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }
}
