// Stand-in for net.minecraft.world.level.levelgen.structure.BuiltinStructures (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface BuiltinStructures {
    ResourceKey<Structure> END_CITY = ResourceKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace("end_city"));
}
