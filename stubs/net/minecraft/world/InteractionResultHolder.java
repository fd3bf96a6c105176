// Stand-in for net.minecraft.world.InteractionResultHolder (not served here): only what Bear Necessities calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
