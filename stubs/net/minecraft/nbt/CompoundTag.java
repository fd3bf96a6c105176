// Stand-in for net.minecraft.nbt.CompoundTag (not served here): only what Bear Necessities calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
    /**
     * Entries keep their insertion order here, while Minecraft's compound tag holds them in a hash
     * map with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    @Nullable
    public Tag put(String key, Tag value) {
        return tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, ByteTag.valueOf((byte) (value ? 1 : 0)));
    }

    public void putByte(String key, byte value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        tags.put(key, LongTag.valueOf(value));
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putIntArray(String key, int[] value) {
        tags.put(key, new IntArrayTag(value));
    }

    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        putIntArray(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    @Nullable
    public Tag get(String key) {
        return tags.get(key);
    }

    private byte getTagType(String key) {
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.getId();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key, int type) {
        byte actual = getTagType(key);
        if (actual == type) {
            return true;
        }
        return type == TAG_ANY_NUMERIC && tags.get(key) instanceof NumericTag;
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag.getAsNumber() : 0;
    }

    public boolean getBoolean(String key) {
        return number(key).byteValue() != 0;
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.getAsString() : "";
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof IntArrayTag tag ? tag.getAsIntArray() : new int[0];
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof IntArrayTag tag && tag.getAsIntArray().length == 4;
    }

    public UUID getUUID(String key) {
        int[] ints = getIntArray(key);
        if (ints.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + ints.length);
        }
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value.copy()));
        return copy;
    }

    @Override
    public String getAsString() {
        StringBuilder builder = new StringBuilder("{");
        // Keys are written in insertion order with no quoting or escaping, unlike Minecraft's
        // string form, which sorts the keys and quotes those that need it.
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            if (builder.length() > 1) {
                builder.append(',');
            }
            builder.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return builder.append('}').toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
