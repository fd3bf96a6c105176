// Stand-in for net.minecraft.util.StringRepresentable (not served here): only what Bear Necessities calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import org.jetbrains.annotations.Nullable;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    /**
     * Encodes and decodes only by serialized name, while the game's enum codec also accepts the
     * ordinal when the ops are compressed.
     */
    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Map<String, E> byName = new HashMap<>();

        public EnumCodec(E[] values) {
            for (E value : values) {
                byName.put(value.getSerializedName(), value);
            }
        }

        @Nullable
        public E byName(@Nullable String name) {
            return name == null ? null : byName.get(name);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
            return Codec.STRING.encodeStart(ops, input.getSerializedName());
        }

        @Override
        public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
            return Codec.STRING.parse(ops, input).flatMap(name -> {
                E value = byName.get(name);
                return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown element name: " + name);
            });
        }
    }
}
