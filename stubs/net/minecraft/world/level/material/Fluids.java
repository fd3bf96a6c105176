// Stand-in for net.minecraft.world.level.material.Fluids (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
    public static final Fluid EMPTY = register("empty", new EmptyFluid());
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new Liquid(false, 5, () -> Fluids.WATER, () -> Fluids.FLOWING_WATER, () -> Blocks.WATER.defaultBlockState()));
    public static final FlowingFluid WATER = register("water", new Liquid(true, 5, () -> Fluids.WATER, () -> Fluids.FLOWING_WATER, () -> Blocks.WATER.defaultBlockState()));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new Liquid(false, 30, () -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA, () -> Blocks.LAVA.defaultBlockState()));
    public static final FlowingFluid LAVA = register("lava", new Liquid(true, 30, () -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA, () -> Blocks.LAVA.defaultBlockState()));

    private static <T extends Fluid> T register(String name, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }

    private static final class EmptyFluid extends Fluid {
        @Override
        protected FluidState createDefaultState() {
            return new FluidState(this, 0, false);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }

        @Override
        public int getAmount(FluidState state) {
            return 0;
        }

        @Override
        public int getTickDelay(LevelReader level) {
            return 0;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            return Blocks.AIR.defaultBlockState();
        }

        @Override
        protected boolean isEmpty() {
            return true;
        }
    }

    private static final class Liquid extends FlowingFluid {
        private final boolean source;
        private final int tickDelay;
        private final Supplier<Fluid> sourceFluid;
        private final Supplier<Fluid> flowingFluid;
        private final Supplier<BlockState> legacyBlock;

        private Liquid(boolean source, int tickDelay, Supplier<Fluid> sourceFluid, Supplier<Fluid> flowingFluid,
                Supplier<BlockState> legacyBlock) {
            this.source = source;
            this.tickDelay = tickDelay;
            this.sourceFluid = sourceFluid;
            this.flowingFluid = flowingFluid;
            this.legacyBlock = legacyBlock;
        }

        @Override
        protected FluidState createDefaultState() {
            return new FluidState(this, source ? 8 : 7, false);
        }

        @Override
        public Fluid getFlowing() {
            return flowingFluid.get();
        }

        @Override
        public Fluid getSource() {
            return sourceFluid.get();
        }

        @Override
        public boolean isSource(FluidState state) {
            return source;
        }

        @Override
        public int getAmount(FluidState state) {
            return state.getAmount();
        }

        @Override
        public int getTickDelay(LevelReader level) {
            return tickDelay;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            return legacyBlock.get();
        }
    }
}
