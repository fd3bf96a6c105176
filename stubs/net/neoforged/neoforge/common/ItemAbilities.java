// Stand-in for net.neoforged.neoforge.common.ItemAbilities (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility AXE_STRIP = ItemAbility.get("axe_strip");
    public static final ItemAbility SWORD_SWEEP = ItemAbility.get("sword_sweep");

    private ItemAbilities() {
    }
}
