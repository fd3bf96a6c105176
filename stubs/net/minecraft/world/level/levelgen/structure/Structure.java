// Stand-in for net.minecraft.world.level.levelgen.structure.Structure (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
