// Stand-in for net.minecraft.server.packs.repository.PackRepository (not served here): only what Bear Necessities calls.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackRepository {
    private final List<String> selected = new ArrayList<>(List.of("vanilla", "mod_resources"));

    public Collection<String> getSelectedIds() {
        return List.copyOf(selected);
    }

    /**
     * Unlike Minecraft, keeps ids of unknown packs.
     */
    public void setSelected(Collection<String> ids) {
        selected.clear();
        selected.addAll(ids);
    }
}
