package brivetec.bearnecessities.block;

import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import net.minecraft.world.level.block.state.BlockState;

/**
 * One tap filling rule: the tapped states it applies to, what it fills a jar with,
 * how many ticks that takes and the state the tapped block is left in afterwards.
 */
public record TapFillingRule(Predicate<BlockState> input, TapFillType fill, int fillTime,
                             UnaryOperator<BlockState> afterFill) {

    public boolean matches(BlockState state) {
        // Only the predicate decides; fill, fillTime and afterFill play no part in matching.
        return input.test(state);
    }
}
