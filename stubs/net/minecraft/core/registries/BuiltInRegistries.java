// Stand-in for net.minecraft.core.registries.BuiltInRegistries (not served here): only what Bear Necessities calls.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
