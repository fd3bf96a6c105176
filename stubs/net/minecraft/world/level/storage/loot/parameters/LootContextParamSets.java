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
    public static final LootContextParamSet CHEST = register(builder -> builder
            .required(LootContextParams.ORIGIN)
            .optional(LootContextParams.THIS_ENTITY));
    /**
     * Unlike the game's set, which also allows the attacking and direct attacking entity as
     * optional, this stub allows only the last damaging player.
     */
    public static final LootContextParamSet ENTITY = register(builder -> builder
            .required(LootContextParams.THIS_ENTITY)
            .required(LootContextParams.ORIGIN)
            .required(LootContextParams.DAMAGE_SOURCE)
            .optional(LootContextParams.LAST_DAMAGE_PLAYER));

    private static LootContextParamSet register(Consumer<LootContextParamSet.Builder> setup) {
        LootContextParamSet.Builder builder = LootContextParamSet.builder();
        setup.accept(builder);
        return builder.build();
    }
}
