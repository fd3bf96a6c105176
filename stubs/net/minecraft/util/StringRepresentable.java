// Stand-in for net.minecraft.util.StringRepresentable (not served here): only what Bear Necessities calls.
package net.minecraft.util;

public interface StringRepresentable {
}
