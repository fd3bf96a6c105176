// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2.0D, 0.0D, 2048.0D);
    public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed", 4.0D, 0.0D, 1024.0D);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("player.block_interaction_range", 4.5D, 0.0D, 64.0D);
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = register("player.entity_interaction_range", 3.0D, 0.0D, 64.0D);
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0D, 1.0D, 1024.0D);
    public static final Holder<Attribute> SWEEPING_DAMAGE_RATIO = register("player.sweeping_damage_ratio", 0.0D, 0.0D, 1.0D);

    private Attributes() {
    }

    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        // Holder.direct gives unregistered attributes, unlike the game's registry-backed holders.
        return Holder.direct(new RangedAttribute("attribute.name." + name, defaultValue, min, max));
    }
}
