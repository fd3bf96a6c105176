// Stand-in for net.minecraft.nbt.ListTag (not served here): only what Bear Necessities calls.
package net.minecraft.nbt;

public class ListTag {
}
