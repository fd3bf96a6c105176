// Stand-in for net.minecraft.nbt.NumericTag (not served here): only what Bear Necessities calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public int getAsInt() {
        return getAsNumber().intValue();
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        // Gives plain number text, unlike Minecraft, which adds SNBT suffixes such as 1.5d.
        return getAsNumber().toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NumericTag tag && tag.getId() == getId() && tag.getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
