// Stand-in for net.minecraft.tags.TagKey (not served here): only what Bear Necessities calls.
package net.minecraft.tags;

public class TagKey<T> {
}
