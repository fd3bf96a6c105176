// Stand-in for net.minecraft.world.item.context.UseOnContext (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.context;

public class UseOnContext {
}
