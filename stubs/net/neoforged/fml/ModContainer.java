// Stand-in for net.neoforged.fml.ModContainer (not served here): only what Bear Necessities calls.
package net.neoforged.fml;

public class ModContainer {
}
