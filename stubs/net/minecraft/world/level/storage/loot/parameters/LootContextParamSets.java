// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.function.Consumer;

public class LootContextParamSets {
    public static final LootContextParamSet BLOCK = register(builder -> builder
            .required(LootContextParams.BLOCK_STATE)
            .required(LootContextParams.ORIGIN)
            .required(LootContextParams.TOOL)
            .optional(LootContextParams.THIS_ENTITY)
            .optional(LootContextParams.BLOCK_ENTITY)
            .optional(LootContextParams.EXPLOSION_RADIUS));

    private static LootContextParamSet register(Consumer<LootContextParamSet.Builder> setup) {
        LootContextParamSet.Builder builder = LootContextParamSet.builder();
        setup.accept(builder);
        return builder.build();
    }
}
