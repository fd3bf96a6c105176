// Stand-in for net.minecraft.nbt.NbtOps (not served here): only what Bear Necessities calls.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        // Minecraft gives EndTag.INSTANCE here, not an empty compound.
        return new CompoundTag();
    }

    @Override
    public Tag emptyMap() {
        return new CompoundTag();
    }

    @Override
    public Tag createNumeric(Number value) {
        // Chooses the tag by boxed type, unlike Minecraft's NbtOps, which always makes a
        // DoubleTag.
        if (value instanceof Integer i) {
            return IntTag.valueOf(i);
        }
        if (value instanceof Long l) {
            return LongTag.valueOf(l);
        }
        if (value instanceof Float f) {
            return FloatTag.valueOf(f);
        }
        if (value instanceof Byte b) {
            return ByteTag.valueOf(b);
        }
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf((byte) (value ? 1 : 0));
    }

    @Override
    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag tag ? DataResult.success(tag.getAsNumber())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag tag ? DataResult.success(tag.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        // Streams lists only, unlike Minecraft, which also streams array tags such as IntArrayTag.
        return input instanceof ListTag list ? DataResult.success(list.stream())
                : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Tag> get(Tag input, String key) {
        if (input instanceof CompoundTag compound && compound.contains(key)) {
            return DataResult.success(compound.get(key));
        }
        return DataResult.error(() -> "No key " + key + " in " + input);
    }

    @Override
    public Tag set(Tag input, String key, Tag value) {
        CompoundTag compound = input instanceof CompoundTag tag ? tag.copy() : new CompoundTag();
        compound.put(key, value);
        return compound;
    }
}
