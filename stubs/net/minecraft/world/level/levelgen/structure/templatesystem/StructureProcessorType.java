// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureProcessorType<T> {
}
