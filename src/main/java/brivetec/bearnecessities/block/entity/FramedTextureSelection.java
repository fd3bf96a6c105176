/*
 * Immutable per-face texture indices, one int per Direction and indexed by ordinal. cycle never
 * mutates; it returns a new selection with one face advanced. load and save round-trip the indices
 * through an NBT int array. Loading rejects arrays of the wrong length and clamps negative entries
 * to zero.
 */
package brivetec.bearnecessities.block.entity;

import java.util.Arrays;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

public final class FramedTextureSelection {
    private static final int FACE_COUNT = Direction.values().length;
    /**
     * All faces at index 0; load returns this shared instance for missing or malformed data.
     */
    public static final FramedTextureSelection DEFAULT = new FramedTextureSelection(new int[FACE_COUNT]);

    private final int[] indices;

    private FramedTextureSelection(int[] indices) {
        this.indices = indices;
    }

    public int get(Direction direction) {
        return indices[direction.ordinal()];
    }

    public FramedTextureSelection cycle(Direction direction) {
        int[] next = indices.clone();
        int current = next[direction.ordinal()];
        // Wrapping at Integer.MAX_VALUE keeps an index from overflowing to a negative value.
        next[direction.ordinal()] = current == Integer.MAX_VALUE ? 0 : current + 1;
        return new FramedTextureSelection(next);
    }

    /**
     * Returns a copy, so callers cannot alter this immutable selection.
     */
    public int[] toArray() {
        return indices.clone();
    }

    public static FramedTextureSelection load(CompoundTag tag, String key) {
        if (!tag.contains(key)) {
            return DEFAULT;
        }

        int[] loaded = tag.getIntArray(key);
        // Any array not exactly one entry per Direction, including the empty array getIntArray
        // gives for a wrong tag type, falls back to DEFAULT.
        if (loaded.length != FACE_COUNT) {
            return DEFAULT;
        }

        int[] sanitized = Arrays.copyOf(loaded, FACE_COUNT);
        for (int i = 0; i < sanitized.length; i++) {
            sanitized[i] = Math.max(0, sanitized[i]);
        }
        return new FramedTextureSelection(sanitized);
    }

    public static void save(CompoundTag tag, String key, FramedTextureSelection selection) {
        tag.putIntArray(key, selection.toArray());
    }
}
