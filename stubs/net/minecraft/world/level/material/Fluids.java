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
    public static final FlowingFluid WATER = register("water", new Liquid(5, () -> Blocks.WATER.defaultBlockState()));
    public static final FlowingFluid LAVA = register("lava", new Liquid(30, () -> Blocks.LAVA.defaultBlockState()));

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

    /** A source block of water or lava: nothing here lets them flow. */
    private static final class Liquid extends FlowingFluid {
        private final int tickDelay;
        private final Supplier<BlockState> legacyBlock;

        private Liquid(int tickDelay, Supplier<BlockState> legacyBlock) {
            this.tickDelay = tickDelay;
            this.legacyBlock = legacyBlock;
        }

        @Override
        protected FluidState createDefaultState() {
            return new FluidState(this, 8, false);
        }

        @Override
        public boolean isSource(FluidState state) {
            // Always true in this stub, while Minecraft's flowing fluids check the state's level
            // property.
            return true;
        }

        @Override
        public int getAmount(FluidState state) {
            return state.getAmount();
        }

        /**
         * A fixed delay, while Minecraft's lava drops to 10 in ultrawarm dimensions.
         */
        @Override
        public int getTickDelay(LevelReader level) {
            return tickDelay;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            // Ignores the state and gives the default block, while Minecraft sets the block's
            // level from the fluid state.
            return legacyBlock.get();
        }
    }
}
