// Stand-in for net.minecraft.world.level.storage.loot.LootContext (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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

    public boolean hasParam(LootContextParam<?> param) {
        return params.hasParam(param);
    }

    public <T> T getParam(LootContextParam<T> param) {
        return params.getParameter(param);
    }

    @Nullable
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParamOrNull(param);
    }

    public RandomSource getRandom() {
        return random;
    }

    public float getLuck() {
        return params.getLuck();
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    public void setQueriedLootTableId(ResourceLocation queriedLootTableId) {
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
        private long seed;

        public Builder(LootParams params) {
            this.params = params;
        }

        public Builder withOptionalRandomSeed(long seed) {
            this.seed = seed;
            return this;
        }

        public LootContext create(Optional<ResourceLocation> sequence) {
            RandomSource random;
            if (seed != 0L) {
                random = RandomSource.create(seed);
            } else if (params.getLevel() != null) {
                random = params.getLevel().getRandom();
            } else {
                random = RandomSource.create();
            }
            return new LootContext(params, random);
        }
    }
}
