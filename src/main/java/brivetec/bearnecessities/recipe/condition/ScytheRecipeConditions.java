/*
 * Registers the scythe recipe condition codec under the "bearnecessities" namespace as
 * "scythe_recipe", so recipe JSON can refer to it.
 */
package brivetec.bearnecessities.recipe.condition;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ScytheRecipeConditions {
    private static final DeferredRegister<MapCodec<? extends ICondition>> CONDITION_CODECS =
            DeferredRegister.create(NeoForgeRegistries.Keys.CONDITION_CODECS, "bearnecessities");

    public static final Supplier<MapCodec<ScytheRecipeCondition>> SCYTHE_RECIPE =
            CONDITION_CODECS.register("scythe_recipe", () -> ScytheRecipeCondition.CODEC);

    private ScytheRecipeConditions() {
    }

    /**
     * Must be called with the mod event bus during setup, or the codec is never registered and
     * recipes using this condition fail to load.
     */
    public static void register(IEventBus eventBus) {
        CONDITION_CODECS.register(eventBus);
    }
}
