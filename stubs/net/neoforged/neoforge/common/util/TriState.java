// Stand-in for net.neoforged.neoforge.common.util.TriState (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.util;

public class TriState {
}
