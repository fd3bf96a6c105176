// Stand-in for net.neoforged.fml.loading.LoadingModList (not served here): only what Bear Necessities calls.
package net.neoforged.fml.loading;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    /** The mods present in this host: the game, NeoForge, Bear Necessities and the stand-ins of the mods it integrates with,
     *  less those named in the system property {@code standin.absentMods} (comma separated). */
    private static final LoadingModList INSTANCE = new LoadingModList(
            List.of("minecraft", "neoforge", "bearnecessities", "jei", "create", "melded"));

    private final Map<String, ModFileInfo> files = new LinkedHashMap<>();

    private LoadingModList(List<String> modIds) {
        // Fixed ids cut by a property; NeoForge fills it by discovery.
        List<String> absent = List.of(System.getProperty("standin.absentMods", "").split(","));
        for (String modId : modIds) {
            if (!absent.contains(modId)) {
                this.files.put(modId, new ModFileInfo());
            }
        }
    }

    public static LoadingModList get() {
        return INSTANCE;
    }

    public ModFileInfo getModFileById(String modId) {
        return this.files.get(modId);
    }
}
