// Stand-in for net.minecraft.world.entity.npc.VillagerProfession (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.npc;

public class VillagerProfession {
}
