// Stand-in for net.neoforged.fml.loading.LoadingModList (not served here): only what Bear Necessities calls.
package net.neoforged.fml.loading;

public class LoadingModList {
}
