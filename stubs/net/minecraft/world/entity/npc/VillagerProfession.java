// Stand-in for net.minecraft.world.entity.npc.VillagerProfession (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.npc;

/**
 * Only a name here; the game's profession record also carries job-site predicates, requested items
 * and a work sound.
 */
public record VillagerProfession(String name) {
    public static final VillagerProfession BUTCHER = new VillagerProfession("butcher");
    public static final VillagerProfession CLERIC = new VillagerProfession("cleric");
    public static final VillagerProfession FARMER = new VillagerProfession("farmer");
    public static final VillagerProfession FISHERMAN = new VillagerProfession("fisherman");

    @Override
    public String toString() {
        return name;
    }
}
