// Stand-in for net.neoforged.api.distmarker.Dist (not served here): only what Bear Necessities calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
