package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.FramedMaterialHolder;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A {@link FramedMaterialHolder} over the material accessors of a block entity that is not one itself,
 * so that its block can use {@link FramedMaterialInteractions}.
 */
record FramedMaterialSlots(Supplier<BlockState> primary, Consumer<BlockState> setPrimary, Runnable clearPrimary,
                           Supplier<BlockState> secondary, Consumer<BlockState> setSecondary, Runnable clearSecondary)
        implements FramedMaterialHolder {

    /** Slots of a block entity with one material; the secondary slot stays empty. */
    static FramedMaterialSlots primaryOnly(Supplier<BlockState> primary, Consumer<BlockState> setPrimary,
                                           Runnable clearPrimary) {
        // The secondary slot always reads as air, and setting or clearing it does nothing, so
        // nothing is ever stored there.
        return new FramedMaterialSlots(primary, setPrimary, clearPrimary,
                Blocks.AIR::defaultBlockState, material -> { }, () -> { });
    }

    @Override
    public BlockState getFillerState() {
        // Every accessor forwards to the matching function. This record holds no material state of
        // its own.
        return primary.get();
    }

    @Override
    public void setFillerState(BlockState fillerState) {
        setPrimary.accept(fillerState);
    }

    @Override
    public void clearFiller() {
        clearPrimary.run();
    }

    @Override
    public BlockState getSecondaryFillerState() {
        return secondary.get();
    }

    @Override
    public void setSecondaryFillerState(BlockState fillerState) {
        setSecondary.accept(fillerState);
    }

    @Override
    public void clearSecondaryFiller() {
        clearSecondary.run();
    }
}
