// Stand-in for net.minecraft.core.registries.Registries (not served here): only what Bear Necessities calls.
package net.minecraft.core.registries;

public class Registries {
}
