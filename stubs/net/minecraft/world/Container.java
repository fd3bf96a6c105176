// Stand-in for net.minecraft.world.Container (not served here): only what Bear Necessities calls.
package net.minecraft.world;

public interface Container {
}
