// Stand-in for net.neoforged.neoforge.common.extensions.IBlockExtension (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.extensions;

public interface IBlockExtension {
}
