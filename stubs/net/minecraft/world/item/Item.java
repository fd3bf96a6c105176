// Stand-in for net.minecraft.world.item.Item (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.ItemAbility;
import org.jetbrains.annotations.Nullable;

/**
 * Items here build their default components from Properties. In this stub, several answers are
 * fixed values where the game's Item reads components or data.
 */
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private static final int DEFAULT_MAX_STACK_SIZE = 64;
    public static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    public static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");

    private final Holder.Reference<Item> builtInRegistryHolder = BuiltInRegistries.ITEM.createIntrusiveHolder(this);
    private DataComponentMap components;
    @Nullable
    private final Item craftingRemainingItem;
    @Nullable
    private String descriptionId;

    public Item(Properties properties) {
        this.components = properties.buildComponents();
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }

    public DataComponentMap components() {
        return components;
    }

    public void modifyDefaultComponentsFrom(DataComponentPatch patch) {
        this.components = PatchedDataComponentMap.fromPatch(components, patch);
    }

    public int getDefaultMaxStackSize() {
        return components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public String getDescriptionId() {
        return getOrCreateDescriptionId();
    }

    /**
     * An unregistered item gets "item.unregistered" and is looked up again on the next call. The
     * game builds the id from the registry key, which defaults to air.
     */
    protected String getOrCreateDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.ITEM.getResourceKey(this).map(ResourceKey::location).orElse(null);
            if (key == null) {
                return "item.unregistered";
            }
            descriptionId = "item." + key.getNamespace() + "." + key.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack));
    }

    @Nullable
    public final Item getCraftingRemainingItem() {
        return craftingRemainingItem;
    }

    public boolean hasCraftingRemainingItem() {
        return craftingRemainingItem != null;
    }

    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return hasCraftingRemainingItem() ? new ItemStack(craftingRemainingItem) : ItemStack.EMPTY;
    }

    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return !getCraftingRemainingItem(stack).isEmpty();
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        FoodProperties food = stack.getFoodProperties(player);
        if (food != null) {
            if (player.canEat(food.canAlwaysEat())) {
                player.startUsingItem(hand);
                return InteractionResultHolder.consume(stack);
            }
            return InteractionResultHolder.fail(stack);
        }
        return InteractionResultHolder.pass(stack);
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        FoodProperties food = stack.getFoodProperties(livingEntity);
        return food != null ? livingEntity.eat(level, stack, food) : stack;
    }

    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        FoodProperties food = stack.getFoodProperties(entity);
        return food != null ? food.eatDurationTicks() : 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return stack.has(DataComponents.FOOD) ? UseAnim.EAT : UseAnim.NONE;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        return InteractionResult.PASS;
    }

    public void onCraftedBy(ItemStack stack, Level level, Player player) {
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    public boolean isBarVisible(ItemStack stack) {
        return stack.isDamaged();
    }

    public int getBarWidth(ItemStack stack) {
        return Math.round(13.0F - stack.getDamageValue() * 13.0F / stack.getMaxDamage());
    }

    public int getBarColor(ItemStack stack) {
        float fraction = Math.max(0.0F, (stack.getMaxDamage() - (float) stack.getDamageValue()) / stack.getMaxDamage());
        float hue = fraction / 3.0F * 6.0F;
        int sector = (int) hue % 6;
        int rising = Math.round((hue - (int) hue) * 255.0F);
        int falling = 255 - rising;
        return switch (sector) {
            case 0 -> 0xFF0000 | rising << 8;
            case 1 -> falling << 16 | 0xFF00;
            default -> 0x00FF00;
        };
    }

    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        return false;
    }

    /**
     * Always returns 1. The game's item reads its tool component for the speed, and its mineBlock
     * uses that component to wear the tool, which never happens in this stub.
     */
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        return true;
    }

    public int getEnchantmentValue() {
        return 0;
    }

    public int getEnchantmentValue(ItemStack stack) {
        return getEnchantmentValue();
    }

    /**
     * Accepts every enchantment. NeoForge's default allows enchanted books and otherwise asks the
     * enchantment whether it supports the item.
     */
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return true;
    }

    @Deprecated
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return ItemAttributeModifiers.EMPTY;
    }

    public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        return getDefaultAttributeModifiers();
    }

    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        return false;
    }

    public AABB getSweepHitBox(ItemStack stack, Player player, Entity target) {
        return target.getBoundingBox().inflate(1.0D, 0.25D, 1.0D);
    }

    public boolean canFitInsideContainerItems() {
        return true;
    }

    /**
     * Knows only coal, charcoal, wood and sticks. NeoForge reads fuel times from a data map, so
     * other fuels such as lava buckets burn for 0 here.
     */
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        if (stack.is(Items.COAL) || stack.is(Items.CHARCOAL)) {
            return 1600;
        }
        if (stack.is(ItemTags.LOGS_THAT_BURN) || stack.is(ItemTags.PLANKS) || stack.is(Items.OAK_LOG) || stack.is(Items.OAK_PLANKS)
                || stack.is(Items.SPRUCE_PLANKS) || stack.is(Items.BIRCH_PLANKS) || stack.is(Items.JUNGLE_PLANKS)
                || stack.is(Items.ACACIA_PLANKS) || stack.is(Items.CHERRY_PLANKS) || stack.is(Items.DARK_OAK_PLANKS)
                || stack.is(Items.MANGROVE_PLANKS) || stack.is(Items.BAMBOO_PLANKS) || stack.is(Items.CRAFTING_TABLE)) {
            return 300;
        }
        return stack.is(Items.STICK) ? 100 : 0;
    }

    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        return stack.get(DataComponents.FOOD);
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getResourceKey(this).map(key -> key.location().toString()).orElseGet(super::toString);
    }

    public static class Properties {
        private final DataComponentMap.Builder components = DataComponentMap.builder();
        private int maxStackSize = DEFAULT_MAX_STACK_SIZE;
        private int maxDamage;
        @Nullable
        private FoodProperties food;
        @Nullable
        Item craftingRemainingItem;

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        /**
         * Throws whenever durability was set first, even for a size of one. The game instead
         * rejects a damageable item that stacks above one when the components are built.
         */
        public Properties stacksTo(int maxStackSize) {
            if (maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties craftRemainder(Item craftingRemainingItem) {
            this.craftingRemainingItem = craftingRemainingItem;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.set(type, value);
            return this;
        }

        /**
         * This default set lacks the game's rarity, lore and repair-cost components.
         */
        DataComponentMap buildComponents() {
            DataComponentMap.Builder builder = DataComponentMap.builder()
                    .set(DataComponents.MAX_STACK_SIZE, maxStackSize)
                    .set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)
                    .set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
            if (maxDamage > 0) {
                builder.set(DataComponents.MAX_DAMAGE, maxDamage).set(DataComponents.DAMAGE, 0);
            }
            if (food != null) {
                builder.set(DataComponents.FOOD, food);
            }
            return builder.addAll(components.build()).build();
        }
    }

    /**
     * Only the tick rate is kept. The game's context also exposes registries and map data.
     */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };

        default float tickRate() {
            return 20.0F;
        }
    }
}
