// Stand-in for net.minecraft.world.entity.vehicle.Boat (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    private Type variant = Type.OAK;
    private float damage;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public void setVariant(Type variant) {
        this.variant = variant;
    }

    public Type getVariant() {
        return variant;
    }

    public Item getDropItem() {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(variant.getName() + "_boat"));
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (player.isSecondaryUseActive() || getPassengers().size() >= 2) {
            return InteractionResult.PASS;
        }
        if (!level().isClientSide) {
            return player.startRiding(this, false) ? InteractionResult.CONSUME : InteractionResult.PASS;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved() || isInvulnerableTo(source)) {
            return false;
        }
        damage += amount * 10.0F;
        boolean creative = source.getEntity() instanceof Player player && player.getAbilities().instabuild;
        if (creative || damage > 40.0F) {
            destroy(source, creative);
        }
        return true;
    }

    protected void destroy(DamageSource source, boolean creative) {
        // The drop ignores the doEntityDrops game rule here, which Minecraft checks before
        // spawning the boat item.
        if (!creative) {
            spawnAtLocation(getDropItem());
        }
        discard();
    }

    public enum Type {
        OAK("oak"),
        SPRUCE("spruce"),
        BIRCH("birch"),
        JUNGLE("jungle"),
        ACACIA("acacia"),
        CHERRY("cherry"),
        DARK_OAK("dark_oak"),
        MANGROVE("mangrove"),
        BAMBOO("bamboo");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
