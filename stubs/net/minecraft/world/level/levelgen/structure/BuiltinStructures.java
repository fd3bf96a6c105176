// Stand-in for net.minecraft.world.level.levelgen.structure.BuiltinStructures (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure;

public class BuiltinStructures {
}
