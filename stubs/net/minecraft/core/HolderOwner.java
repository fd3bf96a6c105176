// Stand-in for net.minecraft.core.HolderOwner (not served here): only what Bear Necessities calls.
package net.minecraft.core;

public interface HolderOwner<T> {
}
