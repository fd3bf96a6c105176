// Stand-in for net.minecraft.nbt.CompoundTag (not served here): only what Bear Necessities calls.
package net.minecraft.nbt;

public class CompoundTag {
}
