/*
 * Exposes the processor list holder of a single-pool structure element for reading and replacing.
 * @Mutable on the setter lifts the final modifier so the field can be reassigned.
 */
package brivetec.bearnecessities.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SinglePoolElement.class)
public interface SinglePoolElementAccessor {
	@Accessor("processors")
	Holder<StructureProcessorList> bearnecessities$getProcessors();

	@Mutable
	@Accessor("processors")
	void bearnecessities$setProcessors(Holder<StructureProcessorList> processors);
}
