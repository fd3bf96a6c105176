// Stand-in for net.minecraft.nbt.IntArrayTag (not served here): only what Bear Necessities calls.
package net.minecraft.nbt;

import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] getAsIntArray() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public Tag copy() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public String getAsString() {
        // Gives the Arrays.toString form, such as [1, 2], unlike Minecraft, which renders SNBT
        // such as [I;1,2].
        return Arrays.toString(data);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntArrayTag tag && Arrays.equals(tag.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
