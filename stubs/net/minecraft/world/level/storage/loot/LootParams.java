// Stand-in for net.minecraft.world.level.storage.loot.LootParams (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import org.jetbrains.annotations.Nullable;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level;
        this.params = params;
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.containsKey(param);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParameter(LootContextParam<T> param) {
        T value = (T) params.get(param);
        if (value == null) {
            throw new NoSuchElementException(param.toString());
        }
        return value;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    public float getLuck() {
        return luck;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new IdentityHashMap<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() {
            return level;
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

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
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
            return new LootParams(level, new IdentityHashMap<>(params), luck);
        }
    }
}
