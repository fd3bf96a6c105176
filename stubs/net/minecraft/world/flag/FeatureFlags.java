// Stand-in for net.minecraft.world.flag.FeatureFlags (not served here): only what Bear Necessities calls.
package net.minecraft.world.flag;

public class FeatureFlags {
}
