// Stand-in for net.minecraft.tags.TagEntry (not served here): only what Bear Necessities calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public class TagEntry {
    private final ResourceLocation id;
    private final boolean tag;
    private final boolean required;

    private TagEntry(ResourceLocation id, boolean tag, boolean required) {
        this.id = id;
        this.tag = tag;
        this.required = required;
    }

    public static TagEntry element(ResourceLocation id) {
        return new TagEntry(id, false, true);
    }

    public static TagEntry optionalElement(ResourceLocation id) {
        return new TagEntry(id, false, false);
    }

    public static TagEntry tag(ResourceLocation id) {
        return new TagEntry(id, true, true);
    }

    public ResourceLocation getId() {
        return this.id;
    }

    public boolean isTag() {
        return this.tag;
    }

    public boolean isRequired() {
        return this.required;
    }

    @Override
    public String toString() {
        return (this.tag ? "#" : "") + this.id + (this.required ? "" : "?");
    }
}
