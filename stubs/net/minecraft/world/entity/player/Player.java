// Stand-in for net.minecraft.world.entity.player.Player (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    @Nullable
    public AbstractContainerMenu containerMenu;
    private int attackStrengthTicker;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        setBaseAttribute(Attributes.ATTACK_DAMAGE, 1.0D);
        setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        setYRot(yRot);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    public boolean isSpectator() {
        // Always false in this stub, whereas the game's server and client players report it from
        // their current game mode.
        return false;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    // Hands live in the inventory

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.ordinal() - EquipmentSlot.FEET.ordinal());
            case BODY -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
            case BODY -> {
            }
        }
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // The includeThrowerName flag is ignored here, while Minecraft records the player as the
        // thrower when it is true; the game's drop also adds a random spread to the velocity.
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3D, getZ(), stack);
        entity.setPickUpDelay(40);
        Vec3 look = getLookAngle();
        entity.setDeltaMovement(look.x * 0.3D, look.y * 0.3D + 0.1D, look.z * 0.3D);
        if (!level().isClientSide) {
            level().addFreshEntity(entity);
        }
        return entity;
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    // Food

    public boolean canEat(boolean canAlwaysEat) {
        // Without an invulnerable ability in this stub, only the flag and hunger decide; in the
        // game an invulnerable player can always eat.
        return canAlwaysEat || foodData.needsFood();
    }

    public void causeFoodExhaustion(float exhaustion) {
        // The game also skips exhaustion for players with the invulnerable ability, which this
        // stub cannot check.
        if (!level().isClientSide) {
            foodData.addExhaustion(exhaustion);
        }
    }

    @Override
    public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
        foodData.eat(properties);
        awardStat(Stats.ITEM_USED.get(food.getItem()));
        return super.eat(level, food, properties);
    }

    // Stats, messages, permissions

    public void awardStat(Stat<?> stat) {
        awardStat(stat, 1);
    }

    public void awardStat(Stat<?> stat, int amount) {
    }

    public void awardStat(ResourceLocation stat) {
        awardStat(Stats.CUSTOM.get(stat));
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    // Attacks

    public float getAttackStrengthScale(float partialTick) {
        float delay = (float) (1.0D / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0D);
        return Mth.clamp((attackStrengthTicker + partialTick) / delay, 0.0F, 1.0F);
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    /** A right click on an entity: the interact event, then the entity's own interaction, then the held item's. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        InteractionResult result = target.interact(this, hand);
        if (result.consumesAction()) {
            return result;
        }
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && target instanceof LivingEntity living) {
            int count = stack.getCount();
            InteractionResult itemResult = stack.interactLivingEntity(this, living, hand);
            if (itemResult.consumesAction()) {
                if (hasInfiniteMaterials() && stack.getCount() < count) {
                    stack.setCount(count);
                } else if (stack.isEmpty()) {
                    setItemInHand(hand, ItemStack.EMPTY);
                }
                return itemResult;
            }
        }
        return InteractionResult.PASS;
    }

    /** A melee hit: the attack event, damage scaled by the attack strength, the critical-hit event. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        float strength = getAttackStrengthScale(0.5F);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2F + strength * strength * 0.8F);
        resetAttackStrengthTicker();
        boolean vanillaCritical = strength > 0.9F && !onGround() && !isPassenger() && getDeltaMovement().y < 0.0D;
        // The event's outcome is ignored here: in NeoForge, handlers can force or deny the crit
        // and change its 1.5 multiplier, and the game's attack also applies knockback, sweeping
        // and enchantment damage.
        NeoForge.EVENT_BUS.post(new CriticalHitEvent(this));
        if (vanillaCritical) {
            damage *= 1.5F;
        }
        ItemStack weapon = getMainHandItem();
        if (target.hurt(damageSources().playerAttack(this), damage) && target instanceof LivingEntity living && !weapon.isEmpty()) {
            weapon.getItem().hurtEnemy(weapon, living, this);
        }
        causeFoodExhaustion(0.1F);
    }

    // Reach and building

    public boolean canInteractWithBlock(BlockPos pos, double extraRange) {
        double range = getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + extraRange;
        Vec3 eye = getEyePosition();
        double dx = Math.max(Math.max(pos.getX() - eye.x, eye.x - (pos.getX() + 1)), 0.0D);
        double dy = Math.max(Math.max(pos.getY() - eye.y, eye.y - (pos.getY() + 1)), 0.0D);
        double dz = Math.max(Math.max(pos.getZ() - eye.z, eye.z - (pos.getZ() + 1)), 0.0D);
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    public boolean mayUseItemAt(BlockPos pos, Direction facing, ItemStack stack) {
        // Always true here, whereas the game refuses when the player may not build, unless the
        // stack may be placed on the targeted block in adventure mode.
        return true;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        cooldowns.tick();
        if (!level().isClientSide) {
            foodData.tick(this);
        }
        inventory.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
