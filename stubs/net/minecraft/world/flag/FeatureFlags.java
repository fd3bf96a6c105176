// Stand-in for net.minecraft.world.flag.FeatureFlags (not served here): only what Bear Necessities calls.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet(Set.of("vanilla"));
    public static final FeatureFlagRegistry REGISTRY =
            new FeatureFlagRegistry(new FeatureFlagSet(Set.of("vanilla", "bundle", "trade_rebalance")));

    private FeatureFlags() {
    }
}
