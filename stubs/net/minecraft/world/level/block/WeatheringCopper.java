// Stand-in for net.minecraft.world.level.block.WeatheringCopper (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Optional;

public interface WeatheringCopper {
    static Optional<Block> getNext(Block block) {
        return Optional.ofNullable(Next.NEXT_BY_BLOCK.get(block));
    }

    final class Next {
        /**
         * Unlike Minecraft, only plain and cut copper are mapped; stairs, slabs and other copper
         * blocks give an empty result here.
         */
        private static final Map<Block, Block> NEXT_BY_BLOCK = Map.of(
                Blocks.COPPER_BLOCK, Blocks.EXPOSED_COPPER,
                Blocks.EXPOSED_COPPER, Blocks.WEATHERED_COPPER,
                Blocks.WEATHERED_COPPER, Blocks.OXIDIZED_COPPER,
                Blocks.CUT_COPPER, Blocks.EXPOSED_CUT_COPPER,
                Blocks.EXPOSED_CUT_COPPER, Blocks.WEATHERED_CUT_COPPER,
                Blocks.WEATHERED_CUT_COPPER, Blocks.OXIDIZED_CUT_COPPER);

        private Next() {
        }
    }
}
