// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
