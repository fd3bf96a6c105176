// Stand-in for net.neoforged.neoforge.common.data.BlockTagsProvider (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.data;

public class BlockTagsProvider {
}
