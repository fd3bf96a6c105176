/*
 * Gives direct access to a structure template pool's element list. The returned value is the
 * pool's own field, so changing it changes the pool's contents.
 */
package brivetec.bearnecessities.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureTemplatePool.class)
public interface StructureTemplatePoolAccessor {
    @Accessor("templates")
    ObjectArrayList<StructurePoolElement> bearnecessities$getTemplates();
}
