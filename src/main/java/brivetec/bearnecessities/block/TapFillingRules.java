package brivetec.bearnecessities.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The rules deciding what a tap fills with, based on the tapped block state.
 * Each rule gives an output ({@code TapFillType}), a fill time in ticks, and the
 * state the tapped block is left in afterwards. The first registered rule that
 * matches a state wins. To add a rule:
 * <ol>
 *   <li>{@code block(Blocks.X, TapFillType.X, time, s -> stateAfter)} for an exact
 *       block, or {@code tag(BlockTags.FOO, TapFillType.X, time, s -> stateAfter)}
 *       for a tag.</li>
 *   <li>For arbitrary conditions build a {@link TapFillingRule} directly and
 *       {@link #register} it.</li>
 * </ol>
 */
public final class TapFillingRules {

    public static final int WATER_FILL_TIME = 200;

    /**
     * Order matters: find returns the first rule that matches, so a rule registered earlier hides
     * any later rule matching the same state.
     */
    private static final List<TapFillingRule> RULES = new ArrayList<>();

    private TapFillingRules() {}

    public static void register(TapFillingRule rule) {
        RULES.add(rule);
    }

    /** Exact-block rule. */
    public static void block(Block input, TapFillType output, int fillTime,
                             UnaryOperator<BlockState> afterFill) {
        // Matches the block whatever its other state properties are.
        register(new TapFillingRule(s -> s.is(input), output, fillTime, afterFill));
    }

    /** Tag-based rule. */
    public static void tag(TagKey<Block> input, TapFillType output, int fillTime,
                           UnaryOperator<BlockState> afterFill) {
        register(new TapFillingRule(s -> s.is(input), output, fillTime, afterFill));
    }

    /** Find the rule for this state, or empty if the block isn't fillable. */
    public static Optional<TapFillingRule> find(BlockState state) {
        // Linear scan in registration order; empty when no rule matches, including when nothing
        // has been registered.
        return RULES.stream().filter(r -> r.matches(state)).findFirst();
    }

    static {
        // Syrup and lava: the tapped block is left unchanged.
        block(Blocks.OAK_LOG, TapFillType.SYRUP, 1200, s -> s);
        // Every built-in rule takes 1200 ticks, which is 60 seconds at the usual 20 ticks per
        // second.
        block(Blocks.MAGMA_BLOCK, TapFillType.LAVA, 1200, s -> s);

        // Honey: needs a beehive/bee_nest at full honey, and drains it.
        register(new TapFillingRule(
                s -> (s.is(Blocks.BEEHIVE) || s.is(Blocks.BEE_NEST))
                        && s.getValue(BeehiveBlock.HONEY_LEVEL) >= 5,
                TapFillType.HONEY, 1200,
                s -> s.setValue(BeehiveBlock.HONEY_LEVEL, 0)));

        // Water: a wet sponge, which dries out.
        block(Blocks.WET_SPONGE, TapFillType.WATER, 1200, s -> Blocks.SPONGE.defaultBlockState());

        // Mushroom stew: mushroom stems; nether mushroom stew: crimson/warped stems.
        block(Blocks.MUSHROOM_STEM, TapFillType.MUSHROOM_STEW, 1200, s -> s);
        block(Blocks.CRIMSON_STEM, TapFillType.NETHER_MUSHROOM_STEW, 1200, s -> s);
        block(Blocks.WARPED_STEM, TapFillType.NETHER_MUSHROOM_STEW, 1200, s -> s);
        // Stripped stems are separate blocks, so each exact-block rule covers only its own block
        // and they are listed one by one.
        block(Blocks.STRIPPED_CRIMSON_STEM, TapFillType.NETHER_MUSHROOM_STEW, 1200, s -> s);
        block(Blocks.STRIPPED_WARPED_STEM, TapFillType.NETHER_MUSHROOM_STEW, 1200, s -> s);
    }
}
