/*
 * A tiered tool that sweeps like a sword and works a patch of blocks in front of the player.
 * harvestPositions turns the HarvestShape and the player's facing into a list of positions.
 * harvestCrops, trimVegetation and harvestForage each walk that list on the server, act on the
 * blocks they accept, and charge durability to the main-hand stack. Mature crops are replanted at
 * age 0 at the cost of one seed from their drops, and three mod crops get extra fortune rolls on
 * their produce. Fortune and looting are kept mutually exclusive.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.block.FruitLeavesBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.util.ModTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class ScytheItem extends TieredItem {
    /**
     * Chance per roll that a fortune roll adds one item to a produce drop in
     * applyMissingProduceFortune.
     */
    private static final float CROP_FORTUNE_CHANCE = 0.5714286F;
    /**
     * Rolls added on top of the fortune level, so fortune 2 gives 5 rolls per drop stack.
     */
    private static final int CROP_FORTUNE_EXTRA_ROLLS = 3;

    /**
     * Fixes the depth and width of the area covered by every harvest method on this item.
     */
    private final HarvestShape harvestShape;
    /**
     * Built once per item in the constructor and handed out for every stack.
     */
    private final ItemAttributeModifiers scytheAttributes;

    public ScytheItem(Tier tier, HarvestShape harvestShape, float attackDamage) {
        this(tier, harvestShape, attackDamage, new Item.Properties());
    }

    protected ScytheItem(Tier tier, HarvestShape harvestShape, float attackDamage, Item.Properties properties) {
        super(tier, properties);
        this.harvestShape = harvestShape;
        // All four modifiers add flat amounts and apply only while the item is in the main hand;
        // the ids keep them apart from each other on their attributes.
        this.scytheAttributes = ItemAttributeModifiers.builder()
                .add(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("bearnecessities", "scythe_attack_damage"),
                                attackDamage,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ATTACK_SPEED,
                        new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("bearnecessities", "scythe_attack_speed"),
                                -2.5,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ENTITY_INTERACTION_RANGE,
                        new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("bearnecessities", "scythe_reach"),
                                0.5,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.SWEEPING_DAMAGE_RATIO,
                        new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("bearnecessities", "scythe_sweeping"),
                                0.5,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .build();
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return scytheAttributes;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        // Every other ability, such as tilling or shearing, answers false.
        return itemAbility == ItemAbilities.SWORD_SWEEP;
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // When this is false the player cannot break the block while holding the scythe, so
        // left-click only works on crops and trimmable blocks.
        return state.getBlock() instanceof CropBlock || isTrimmable(state);
    }

    public static boolean isTrimmable(BlockState state) {
        // Tag membership alone is not enough: crops, farmland-keeping blocks, CropBlock subclasses
        // and fruit leaves are excluded, so trimVegetation never destroys what the crop and forage
        // methods handle.
        return state.is(ModTags.Blocks.SCYTHE_TRIMMABLE)
                && !state.is(BlockTags.CROPS)
                && !state.is(BlockTags.MAINTAINS_FARMLAND)
                && !(state.getBlock() instanceof CropBlock)
                && !(state.getBlock() instanceof FruitLeavesBlock);
    }

    @Override
    public AABB getSweepHitBox(ItemStack stack, Player player, Entity target) {
        // Widens the target box by 1.75 on each horizontal side and 0.25 vertically; a target 0.6
        // wide gives a sweep box 4.1 wide.
        return target.getBoundingBox().inflate(1.75D, 0.25D, 1.75D);
    }

    /**
     * Handles only CropBlocks at max age; younger crops and other blocks are skipped. Durability
     * costs half the harvest count rounded down, so one crop costs nothing and five cost 2.
     */
    public int harvestCrops(ServerLevel level, ServerPlayer player, BlockPos origin) {
        int harvested = 0;
        ItemStack stack = player.getMainHandItem();

        for (BlockPos pos : harvestPositions(player, origin)) {
            BlockState state = level.getBlockState(pos);
            Block block = state.getBlock();
            if (block instanceof CropBlock crop && crop.isMaxAge(state)) {
                // Drops are computed with the player and tool before the block is reset, so they
                // reflect the mature state and the tool's enchantments.
                List<ItemStack> drops = Block.getDrops(state, level, pos, null, player, stack);
                // The clone stack serves as the seed's identity when matching drops.
                ItemStack representativeSeed = crop.getCloneItemStack(level, pos, state);
                applyMissingProduceFortune(level, state, drops, representativeSeed, stack);
                // Removing one seed pays for the replant; if no drop matches, nothing is removed
                // and the crop is still reset.
                removeOneSeed(drops, representativeSeed);
                // Flag 3 notifies neighbours and sends the change to clients.
                level.setBlock(pos, crop.getStateForAge(0), 3);
                for (ItemStack drop : drops) {
                    Block.popResource(level, pos, drop);
                }
                harvested++;
            }
        }

        int durabilityCost = harvested / 2;
        if (durabilityCost > 0) {
            stack.hurtAndBreak(durabilityCost, player, LivingEntity.getSlotForHand(InteractionHand.MAIN_HAND));
        }
        return harvested;
    }

    public int trimVegetation(ServerLevel level, ServerPlayer player, BlockPos origin) {
        int trimmed = 0;
        ItemStack stack = player.getMainHandItem();

        // A block counts only if destroyBlock succeeds, and it drops its items with the player as
        // breaker.
        for (BlockPos pos : harvestPositions(player, origin)) {
            BlockState state = level.getBlockState(pos);
            if (!isTrimmable(state)) {
                continue;
            }
            if (level.destroyBlock(pos, true, player)) {
                trimmed++;
            }
        }
        // Rounds up, unlike harvestCrops: 1 trimmed costs 1, 4 cost 2, 0 costs nothing.
        int uses = (trimmed + 1) / 2;
        if (uses > 0) {
            stack.hurtAndBreak(uses, player, LivingEntity.getSlotForHand(InteractionHand.MAIN_HAND));
        }
        return trimmed;
    }

    /**
     * Unlike the other two methods, each harvested block costs 1 durability on its own.
     */
    public int harvestForage(ServerLevel level, ServerPlayer player, BlockPos origin) {
        int harvested = 0;
        ItemStack stack = player.getMainHandItem();

        for (BlockPos pos : harvestPositions(player, origin)) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof FruitLeavesBlock leaves) {
                // Fruit leaves handle their own drops and state; only a true result is charged and
                // counted.
                if (leaves.harvestFruit(level, pos, state, player)) {
                    stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(InteractionHand.MAIN_HAND));
                    harvested++;
                }
            } else if (state.getBlock() instanceof SweetBerryBushBlock
                    && state.getValue(SweetBerryBushBlock.AGE) > 1) {
                int age = state.getValue(SweetBerryBushBlock.AGE);
                // Age 2 yields 1 or 2 berries and age 3 yields 2 or 3; the bush drops back to age
                // 1 instead of being broken.
                int berries = 1 + level.random.nextInt(2) + (age == 3 ? 1 : 0);
                Block.popResource(level, pos, new ItemStack(Items.SWEET_BERRIES, berries));
                level.setBlock(pos, state.setValue(
                        SweetBerryBushBlock.AGE, 1), 3);
                stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(InteractionHand.MAIN_HAND));
                harvested++;
            }
        }
        return harvested;
    }

    /**
     * Rows run forward from the origin by depth, and each row spans radius blocks to either side
     * using the clockwise direction. THREE_BY_THREE (depth 3, radius 1) yields 9 positions, origin
     * row first with the origin at its centre.
     */
    public List<BlockPos> harvestPositions(Player player, BlockPos originBlock) {
        Direction forward = player.getDirection();
        Direction side = forward.getClockWise();
        List<BlockPos> positions = new ArrayList<>();
        for (int depth = 0; depth < harvestShape.depth(); depth++) {
            for (int offset = -harvestShape.radius(); offset <= harvestShape.radius(); offset++) {
                positions.add(originBlock.relative(forward, depth).relative(side, offset));
            }
        }
        return positions;
    }

    /**
     * Edits the drop stacks in place, and only for the three listed crops with a fortune level
     * above 0.
     */
    private static void applyMissingProduceFortune(
            ServerLevel level,
            BlockState state,
            List<ItemStack> drops,
            ItemStack seed,
            ItemStack stack
    ) {
        Block block = state.getBlock();
        if (block != ModBlocks.CORN_CROP.get()
                && block != ModBlocks.LETTUCE_CROP.get()
                && block != ModBlocks.TOMATO_CROP.get()) {
            return;
        }
        Holder<Enchantment> fortune = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.FORTUNE);
        int fortuneLevel = EnchantmentHelper.getItemEnchantmentLevel(fortune, stack);
        if (fortuneLevel <= 0) {
            return;
        }
        for (ItemStack drop : drops) {
            // Seeds are skipped so only produce gains from fortune.
            if (drop.isEmpty() || ItemStack.isSameItemSameComponents(drop, seed)) {
                continue;
            }
            int bonus = 0;
            // Fortune 3 gives 6 rolls, each adding one item when it passes the chance.
            for (int roll = 0; roll < fortuneLevel + CROP_FORTUNE_EXTRA_ROLLS; roll++) {
                if (level.random.nextFloat() < CROP_FORTUNE_CHANCE) {
                    bonus++;
                }
            }
            if (bonus > 0) {
                // The bonus is capped at the item's max stack size.
                drop.setCount(Math.min(drop.getMaxStackSize(), drop.getCount() + bonus));
            }
        }
    }

    /**
     * Shrinks only the first matching stack, by one, in place.
     */
    private static void removeOneSeed(List<ItemStack> drops, ItemStack seed) {
        for (ItemStack drop : drops) {
            if (ItemStack.isSameItemSameComponents(drop, seed)) {
                drop.shrink(1);
                return;
            }
        }
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        // The inherited check runs first, so nothing it rejects can be allowed here.
        if (!super.supportsEnchantment(stack, enchantment)) {
            return false;
        }
        if (enchantment.is(Enchantments.FORTUNE)) {
            // Fortune is refused when looting is already on the stack, and the looting branch
            // below mirrors this.
            return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).keySet().stream()
                    .noneMatch(e -> e.is(Enchantments.LOOTING));
        }
        if (enchantment.is(Enchantments.LOOTING)) {
            return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).keySet().stream()
                    .noneMatch(e -> e.is(Enchantments.FORTUNE));
        }
        return true;
    }

    /**
     * Every shape has radius 1, so each row is 3 wide; the four shapes cover 3, 6, 9 and 12
     * blocks.
     */
    public enum HarvestShape {
        WOOD_STRIP(1, 1),
        STONE_STRIP(2, 1),
        THREE_BY_THREE(3, 1),
        THREE_BY_FOUR(4, 1);

        private final int depth;
        private final int radius;

        HarvestShape(int depth, int radius) {
            this.depth = depth;
            this.radius = radius;
        }

        public int depth() {
            return depth;
        }

        public int radius() {
            return radius;
        }
    }

}
