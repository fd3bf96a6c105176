// Stand-in for net.minecraft.core.Position (not served here): only what Bear Necessities calls.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
