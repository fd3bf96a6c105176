// Stand-in for net.minecraft.world.entity.animal.horse.Horse (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.animal.horse;

public class Horse {
}
