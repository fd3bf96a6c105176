/*
 * A carpet block that a codec rebuilds from its properties alone, and whose landing handler
 * replaces the default fall damage with a reduced one.
 */
package brivetec.bearnecessities.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A carpet of straw; like the hay it is made from, it softens falls. */
public class StrawCarpetBlock extends CarpetBlock {
    public static final MapCodec<StrawCarpetBlock> CODEC = simpleCodec(StrawCarpetBlock::new);

    public StrawCarpetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends CarpetBlock> codec() {
        return CODEC;
    }

    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        // Vanilla landing passes a damage multiplier of 1; passing 0.2 here, with no super call,
        // scales the fall damage to about a fifth.
        entity.causeFallDamage(fallDistance, 0.2F, level.damageSources().fall());
    }
}
