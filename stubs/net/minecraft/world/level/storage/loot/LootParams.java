// Stand-in for net.minecraft.world.level.storage.loot.LootParams (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import org.jetbrains.annotations.Nullable;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel getLevel() {
        return level;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new IdentityHashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            if (value == null) {
                params.remove(param);
            } else {
                params.put(param, value);
            }
            return this;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getOptionalParameter(LootContextParam<T> param) {
            return (T) params.get(param);
        }

        public LootParams create(LootContextParamSet paramSet) {
            for (LootContextParam<?> required : paramSet.getRequired()) {
                if (!params.containsKey(required)) {
                    throw new IllegalArgumentException("Missing required parameter: " + required);
                }
            }
            for (LootContextParam<?> param : params.keySet()) {
                if (!paramSet.getAllowed().contains(param)) {
                    throw new IllegalArgumentException("Parameter not allowed in this context: " + param);
                }
            }
            return new LootParams(level, new IdentityHashMap<>(params));
        }
    }
}
