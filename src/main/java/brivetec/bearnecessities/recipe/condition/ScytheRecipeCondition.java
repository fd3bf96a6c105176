/*
 * A recipe-loading condition that lets scythe recipes switch on the "melded" mod and a server
 * setting. Each condition carries a tier and a mode that are read from JSON. If that mod is loaded
 * and the setting asks for its tool rules, only the wood tier in melded-tool mode passes.
 * Otherwise every normal-mode condition passes, whatever its tier.
 */
package brivetec.bearnecessities.recipe.condition;

import brivetec.bearnecessities.ServerConfig;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.conditions.ICondition;

public record ScytheRecipeCondition(ScytheRecipeTier tier, Mode mode) implements ICondition {
    /**
     * "mode" may be left out and defaults to NORMAL; "tier" is required. Unknown names throw from
     * valueOf when decoded.
     */
    public static final MapCodec<ScytheRecipeCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.xmap(ScytheRecipeTier::fromSerializedName, ScytheRecipeTier::serializedName)
                    .fieldOf("tier")
                    .forGetter(ScytheRecipeCondition::tier),
            Codec.STRING.xmap(Mode::fromSerializedName, Mode::serializedName)
                    .optionalFieldOf("mode", Mode.NORMAL)
                    .forGetter(ScytheRecipeCondition::mode)
    ).apply(instance, ScytheRecipeCondition::new));

    @Override
    public boolean test(IContext context) {
        boolean meldedRecipeOverrideEnabled = ModList.get().isLoaded("melded")
                && ServerConfig.shouldFollowMeldedToolRecipeRules();

        // For example, a STONE condition in NORMAL mode passes when the override is off but fails
        // when it is on.
        if (meldedRecipeOverrideEnabled) {
            return this.tier == ScytheRecipeTier.WOOD && this.mode == Mode.MELDED_TOOL;
        }

        // Without the override the tier is ignored, so all normal-mode tiers load and melded-tool
        // variants do not.
        return this.mode == Mode.NORMAL;
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }

    public enum Mode {
        NORMAL,
        MELDED_TOOL;

        public String serializedName() {
            return this.name().toLowerCase(Locale.ROOT);
        }

        /**
         * Matching ignores case; an unknown name throws IllegalArgumentException.
         */
        public static Mode fromSerializedName(String name) {
            return Mode.valueOf(name.toUpperCase(Locale.ROOT));
        }
    }
}
