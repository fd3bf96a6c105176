// Stand-in for net.minecraft.world.level.storage.loot.LootContext (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    @Nullable
    private ResourceLocation queriedLootTableId;

    LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    @Nullable
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParamOrNull(param);
    }

    public RandomSource getRandom() {
        return random;
    }

    public void setQueriedLootTableId(@Nullable ResourceLocation queriedLootTableId) {
        if (this.queriedLootTableId == null && queriedLootTableId != null) {
            this.queriedLootTableId = queriedLootTableId;
        }
    }

    @Nullable
    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public static class Builder {
        private final LootParams params;

        public Builder(LootParams params) {
            this.params = params;
        }

        /**
         * The sequence is ignored and the level's shared random is used, while Minecraft draws
         * from the named random sequence when one is given.
         */
        public LootContext create(Optional<ResourceLocation> sequence) {
            RandomSource random = params.getLevel() != null ? params.getLevel().getRandom() : RandomSource.create();
            return new LootContext(params, random);
        }
    }
}
