// Stand-in for net.neoforged.neoforge.common.util.TriState (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE,
    DEFAULT,
    FALSE;

    public boolean isTrue() {
        return this == TRUE;
    }

    public boolean isDefault() {
        return this == DEFAULT;
    }
}
