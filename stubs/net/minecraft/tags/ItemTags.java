// Stand-in for net.minecraft.tags.ItemTags (not served here): only what Bear Necessities calls.
package net.minecraft.tags;

public class ItemTags {
}
