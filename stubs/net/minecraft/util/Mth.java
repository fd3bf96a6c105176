// Stand-in for net.minecraft.util.Mth (not served here): only what Bear Necessities calls.
package net.minecraft.util;

public class Mth {
}
