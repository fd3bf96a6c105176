// Stand-in for net.neoforged.fml.loading.moddiscovery.ModFileInfo (not served here): only what Bear Necessities calls.
package net.neoforged.fml.loading.moddiscovery;

public class ModFileInfo {
    public ModFileInfo() {
    }
}
