// Stand-in for net.minecraft.nbt.NbtUtils (not served here): only what Bear Necessities calls.
package net.minecraft.nbt;

public class NbtUtils {
}
