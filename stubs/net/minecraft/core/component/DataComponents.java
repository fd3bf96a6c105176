// Stand-in for net.minecraft.core.component.DataComponents (not served here): only what Bear Necessities calls.
package net.minecraft.core.component;

public class DataComponents {
}
