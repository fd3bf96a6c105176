// Stand-in for net.neoforged.fml.ModList (not served here): only what Bear Necessities calls.
package net.neoforged.fml;

import net.neoforged.fml.loading.LoadingModList;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return LoadingModList.get().getModFileById(modId) != null;
    }
}
