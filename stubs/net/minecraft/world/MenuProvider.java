// Stand-in for net.minecraft.world.MenuProvider (not served here): only what Bear Necessities calls.
package net.minecraft.world;

public interface MenuProvider {
}
