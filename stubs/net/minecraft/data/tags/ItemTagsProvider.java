// Stand-in for net.minecraft.data.tags.ItemTagsProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data.tags;

public class ItemTagsProvider {
}
