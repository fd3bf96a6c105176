// Stand-in for net.minecraft.world.flag.FeatureFlagRegistry (not served here): only what Bear Necessities calls.
package net.minecraft.world.flag;

public final class FeatureFlagRegistry {
    private final FeatureFlagSet allFlags;

    FeatureFlagRegistry(FeatureFlagSet allFlags) {
        this.allFlags = allFlags;
    }

    public FeatureFlagSet allFlags() {
        return allFlags;
    }
}
