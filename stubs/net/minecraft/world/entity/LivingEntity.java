// Stand-in for net.minecraft.world.entity.LivingEntity (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Attribute, Double> baseAttributes = new HashMap<>();
    private float health;
    private boolean dead;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    @Nullable
    private InteractionHand usedItemHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = (float) getAttributeBaseValue(Attributes.MAX_HEALTH);
    }

    // Attributes

    protected void setBaseAttribute(Holder<Attribute> attribute, double value) {
        baseAttributes.put(attribute.value(), value);
    }

    private double getAttributeBaseValue(Holder<Attribute> attribute) {
        return baseAttributes.getOrDefault(attribute.value(), attribute.value().getDefaultValue());
    }

    /**
     * Only equipment modifiers count, recomputed on each call; modifiers the game gets from
     * effects never apply here.
     */
    public double getAttributeValue(Holder<Attribute> attribute) {
        double base = getAttributeBaseValue(attribute);
        double added = 0.0D;
        double multipliedBase = 0.0D;
        double multipliedTotal = 1.0D;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.isEmpty()) {
                continue;
            }
            for (var entry : stack.getAttributeModifiers().modifiers()) {
                if (entry.attribute().value() != attribute.value() || !entry.slot().test(slot)) {
                    continue;
                }
                AttributeModifier modifier = entry.modifier();
                switch (modifier.operation()) {
                    case ADD_VALUE -> added += modifier.amount();
                    case ADD_MULTIPLIED_BASE -> multipliedBase += modifier.amount();
                    case ADD_MULTIPLIED_TOTAL -> multipliedTotal *= 1.0D + modifier.amount();
                }
            }
        }
        double value = (base + added) * (1.0D + multipliedBase) * multipliedTotal;
        return attribute.value().sanitizeValue(value);
    }

    // Health

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        // Posts no LivingHealEvent, unlike NeoForge.
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    public boolean isBaby() {
        return false;
    }

    /**
     * Resistance is the only reduction; the game's armour, absorption, invulnerability frames,
     * shields and knockback are absent.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        float original = incoming.getAmount();
        amount = original;
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null) {
            amount = amount * Math.max(0, 5 - (resistance.getAmplifier() + 1)) / 5.0F;
        }
        if (amount <= 0.0F) {
            return false;
        }
        setHealth(getHealth() - amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, original, amount));
        if (isDeadOrDying()) {
            dead = true;
        }
        return true;
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // Safe distance is fixed at 3 and no LivingFallEvent is posted; the game reads the
        // safe-fall attribute and posts that event.
        int damage = Mth.ceil((fallDistance - 3.0F) * multiplier);
        if (damage <= 0) {
            return false;
        }
        hurt(source, damage);
        return true;
    }

    // Effects

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        // Lacks the game's first step, canBeAffected with MobEffectEvent.Applicable, which can
        // refuse the effect.
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance existing = activeEffects.get(effect);
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, existing, instance, source));
        existing = activeEffects.get(effect);
        if (existing == null) {
            activeEffects.put(effect, instance);
            effect.onEffectStarted(this, instance.getAmplifier());
            return true;
        }
        return existing.update(instance);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        // Removes silently; the game posts a cancellable MobEffectEvent.Remove.
        return activeEffects.remove(effect.value()) != null;
    }

    public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
        if (!level.isClientSide) {
            for (FoodProperties.PossibleEffect effect : properties.effects()) {
                if (random.nextFloat() < effect.probability()) {
                    addEffect(effect.effect());
                }
            }
        }
        food.consume(1, this);
        return food;
    }

    // Equipment and hands

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(getSlotForHand(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(getSlotForHand(hand), stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public HumanoidArm getMainArm() {
        // Fixed to RIGHT; in the game LivingEntity leaves this abstract.
        return HumanoidArm.RIGHT;
    }

    // Using items

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
    }

    private InteractionHand getUsedItemHand() {
        return usedItemHand == null ? InteractionHand.MAIN_HAND : usedItemHand;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) {
            return;
        }
        // No LivingEntityUseItemEvent.Start is posted, so listeners can't cancel or change the
        // duration.
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedItemHand = hand;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
        usedItemHand = null;
    }

    private void completeUsingItem() {
        if (useItem.isEmpty() || level().isClientSide) {
            return;
        }
        InteractionHand hand = getUsedItemHand();
        ItemStack used = useItem.copy();
        ItemStack result = useItem.finishUsingItem(level(), this);
        result = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used, useItemRemaining, result)).getResultStack();
        if (result != useItem) {
            setItemInHand(hand, result);
        }
        stopUsingItem();
    }

    private void updateUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        if (getItemInHand(getUsedItemHand()) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.onUseTick(level(), this, useItemRemaining);
        if (--useItemRemaining <= 0) {
            completeUsingItem();
        }
    }

    // Ticking

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
                if (!instance.tick(this, () -> { })) {
                    // Expiry posts no MobEffectEvent.Expired, unlike the game.
                    activeEffects.remove(instance.getEffect().value(), instance);
                }
            }
        }
        updateUsingItem();
        if (dead && !(this instanceof net.minecraft.world.entity.player.Player)) {
            // Removed on the next tick with no death event or 20-tick death animation.
            remove(RemovalReason.KILLED);
        }
    }

    public boolean randomTeleport(double x, double y, double z, boolean broadcastTeleport) {
        // Checks only for air and ignores broadcastTeleport; the game also needs a solid floor, no
        // collision and no liquid.
        Level level = level();
        BlockPos pos = BlockPos.containing(x, y, z);
        while (pos.getY() > level.getMinBuildHeight() && level.getBlockState(pos.below()).isAir()) {
            pos = pos.below();
        }
        if (level.getBlockState(pos.below()).isAir() || !level.getBlockState(pos).isAir()
                || !level.getBlockState(pos.above()).isAir()) {
            return false;
        }
        setPos(x, pos.getY(), z);
        return true;
    }
}
