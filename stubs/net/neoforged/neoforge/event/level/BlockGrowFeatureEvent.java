// Stand-in for net.neoforged.neoforge.event.level.BlockGrowFeatureEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.neoforged.bus.api.ICancellableEvent;

public class BlockGrowFeatureEvent extends LevelEvent implements ICancellableEvent {
    private final RandomSource rand;
    private final BlockPos pos;

    /**
     * feature is dropped here, while NeoForge keeps it for getFeature and lets listeners swap it
     * with setFeature.
     */
    public BlockGrowFeatureEvent(LevelAccessor level, RandomSource rand, BlockPos pos, Holder<ConfiguredFeature<?, ?>> feature) {
        super(level);
        this.rand = rand;
        this.pos = pos;
    }

    public RandomSource getRandom() {
        return this.rand;
    }

    public BlockPos getPos() {
        return this.pos;
    }
}
