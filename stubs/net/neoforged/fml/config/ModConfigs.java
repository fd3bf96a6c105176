// Stand-in for net.neoforged.fml.config.ModConfigs (not served here): only what Bear Necessities calls.
package net.neoforged.fml.config;

import java.util.List;
import java.util.Set;

public final class ModConfigs {
    private ModConfigs() {
    }

    public static Set<ModConfig> getConfigSet(ModConfig.Type type) {
        return ConfigTracker.INSTANCE.configSet(type);
    }
}
