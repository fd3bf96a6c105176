// Stand-in for net.neoforged.fml.ModList (not served here): only what Bear Necessities calls.
package net.neoforged.fml;

public class ModList {
}
