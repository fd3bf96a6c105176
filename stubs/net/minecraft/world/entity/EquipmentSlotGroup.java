// Stand-in for net.minecraft.world.entity.EquipmentSlotGroup (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

public class EquipmentSlotGroup {
}
