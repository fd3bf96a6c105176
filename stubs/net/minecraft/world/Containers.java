// Stand-in for net.minecraft.world.Containers (not served here): only what Bear Necessities calls.
package net.minecraft.world;

public class Containers {
}
