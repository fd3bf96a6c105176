// Stand-in for net.minecraft.data.DataProvider (not served here): only what Bear Necessities calls.
package net.minecraft.data;

public interface DataProvider {
}
