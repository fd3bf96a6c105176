// Stand-in for net.minecraft.tags.BlockTags (not served here): only what Bear Necessities calls.
package net.minecraft.tags;

public class BlockTags {
}
