// Stand-in for net.minecraft.world.flag.FeatureFlagSet (not served here): only what Bear Necessities calls.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    private final Set<String> flags;

    FeatureFlagSet(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FeatureFlagSet set && set.flags.equals(flags);
    }

    @Override
    public int hashCode() {
        return flags.hashCode();
    }
}
