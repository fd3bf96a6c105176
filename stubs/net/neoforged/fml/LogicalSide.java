// Stand-in for net.neoforged.fml.LogicalSide (not served here): only what Bear Necessities calls.
package net.neoforged.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
