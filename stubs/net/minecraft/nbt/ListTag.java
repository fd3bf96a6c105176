// Stand-in for net.minecraft.nbt.ListTag (not served here): only what Bear Necessities calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public ListTag() {
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        // There is no element-type check here, unlike Minecraft's ListTag, which throws when a tag
        // of a different type is added or set.
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public String getString(int index) {
        return index >= 0 && index < list.size() ? list.get(index).getAsString() : "";
    }

    public int getInt(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof NumericTag tag ? tag.getAsInt() : 0;
    }

    public byte getElementType() {
        return list.isEmpty() ? TAG_END : list.getFirst().getId();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.copy());
        }
        return copy;
    }

    @Override
    public String getAsString() {
        return list.toString();
    }
}
