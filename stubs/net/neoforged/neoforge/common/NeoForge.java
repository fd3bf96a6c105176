// Stand-in for net.neoforged.neoforge.common.NeoForge (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common;

public class NeoForge {
}
