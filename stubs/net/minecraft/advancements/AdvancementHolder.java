// Stand-in for net.minecraft.advancements.AdvancementHolder (not served here): only what Bear Necessities calls.
package net.minecraft.advancements;

public class AdvancementHolder {
}
