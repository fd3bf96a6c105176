// Stand-in for net.minecraft.Util (not served here): only what Bear Necessities calls.
package net.minecraft;

public class Util {
}
