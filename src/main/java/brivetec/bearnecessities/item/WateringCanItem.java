/*
 * Implements a watering can whose durability stands for stored water: damage 0 is full and damage
 * equal to max damage is empty. Right-clicking while aiming at water refills it, unless it is
 * enriched. Otherwise a non-empty can starts a long use, and onUseTick pours on the server every
 * fifth elapsed tick. Each pour gives each distinct plant in a square patch around the aimed point
 * a small random chance to grow, and spends one unit of water. When the last unit is gone, the
 * enriched flag is removed and use stops.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.block.CornCropBlock;
import brivetec.bearnecessities.block.CornUpperBlock;
import brivetec.bearnecessities.block.PineappleCropBlock;
import brivetec.bearnecessities.block.PineappleUpperBlock;
import brivetec.bearnecessities.block.RegrowingTallCropBlock;
import brivetec.bearnecessities.block.RegrowingTallCropUpperBlock;
import brivetec.bearnecessities.block.RiceCropBlock;
import brivetec.bearnecessities.block.RiceUpperBlock;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.sound.ModSounds;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class WateringCanItem extends Item {
    /**
     * Capacity values in pours, since the constructor turns its capacity into max damage and each
     * pour adds one damage.
     */
    public static final int BASE_CAPACITY = 128;
    public static final int NETHERITE_CAPACITY = 256;
    /**
     * Per-pour, per-plant probability. For example, at one pour every 5 ticks (4 per second), 0.02
     * gives each plant about an 8% chance of growing per second.
     */
    private static final float NORMAL_GROWTH_CHANCE = 0.02f;
    private static final float ENRICHED_GROWTH_CHANCE = 0.10f;
    /**
     * A pour happens only when the elapsed use ticks are a multiple of this value.
     */
    private static final int WATER_INTERVAL_TICKS = 5;
    /**
     * Reach in blocks for the ray that picks the target, which also stops at fluid surfaces.
     */
    private static final double USE_RANGE = 5.0;

    /**
     * Half-width of the square patch. A radius of 1 gives 3x3 columns, each checked one block
     * below to one block above the origin.
     */
    private final int radius;

    public WateringCanItem(int radius, int capacity) {
        // Durability doubles as the water level, which is also what the item bar shows.
        super(new Item.Properties().durability(capacity));
        this.radius = radius;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Long enough that use runs until the player releases it or onUseTick stops it.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack wateringCan = player.getItemInHand(hand);
        BlockHitResult hit = getTarget(player);
        // The water check comes before the empty check, so an empty can can still be refilled.
        if (hit.getType() == HitResult.Type.BLOCK && isWater(level, hit.getBlockPos())) {
            return fillFromWater(level, player, hand, hit.getBlockPos());
        }

        if (isEmpty(wateringCan)) {
            return InteractionResultHolder.fail(wateringCan);
        }

        // Starting use hands control to onUseTick, which runs on every tick the button is held.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(wateringCan);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        ItemStack wateringCan = context.getItemInHand();
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // Same flow as use for a clicked block. Without a player, both paths pass, since filling
        // and use need a player's hand.
        if (isWater(level, context.getClickedPos())) {
            if (player == null) {
                return InteractionResult.PASS;
            }

            return fillFromWater(level, player, context.getHand(), context.getClickedPos()).getResult();
        }

        if (player == null) {
            return InteractionResult.PASS;
        }

        if (isEmpty(wateringCan)) {
            return InteractionResult.FAIL;
        }

        player.startUsingItem(context.getHand());
        return InteractionResult.CONSUME;
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack wateringCan, int remainingUseDuration) {
        // Use ends if the holder is not a player, the item in use is no longer a watering can, or
        // the can has run dry.
        if (!(livingEntity instanceof Player player) || !(wateringCan.getItem() instanceof WateringCanItem) || isEmpty(wateringCan)) {
            livingEntity.stopUsingItem();
            return;
        }

        // For example, a remaining duration of 71995 gives 5 elapsed ticks, so this tick pours,
        // while 71997 gives 3 and returns.
        int elapsedTicks = getUseDuration(wateringCan, livingEntity) - remainingUseDuration;
        if (elapsedTicks % WATER_INTERVAL_TICKS != 0) {
            return;
        }

        BlockHitResult hit = getTarget(player);
        // When the ray hits nothing, the patch is centred on the ray's end point, up to USE_RANGE
        // blocks away.
        BlockPos origin = hit.getType() == HitResult.Type.BLOCK ? hit.getBlockPos() : BlockPos.containing(hit.getLocation());
        // Growth and water use happen only on the server. The client just keeps the use going.
        if (!level.isClientSide) {
            waterPatch(level, origin, player, wateringCan);
        }
    }

    private void waterPatch(Level level, BlockPos origin, Player player, ItemStack wateringCan) {
        // The chance is chosen once per pour from the enriched flag.
        float growthChance = isEnriched(wateringCan) ? ENRICHED_GROWTH_CHANCE : NORMAL_GROWTH_CHANCE;
        playWateringEffects(level, origin);

        // Both halves of a tall crop resolve to the lower position. Without this set, such a crop
        // would get two growth rolls per pour.
        Set<BlockPos> checkedTargets = new HashSet<>();
        // The positions from betweenClosed can be a reused mutable object. resolveWaterableTarget
        // returns an immutable copy, so the set keeps valid keys.
        for (BlockPos target : BlockPos.betweenClosed(
                origin.offset(-radius, -1, -radius),
                origin.offset(radius, 1, radius))) {
            BlockPos resolvedTarget = resolveWaterableTarget(level, target);
            if (!checkedTargets.add(resolvedTarget)) {
                continue;
            }

            fertilizeTarget(level, resolvedTarget, player, growthChance);
        }

        // Creative-mode players pour without using water. The min clamps damage at max, which
        // isEmpty treats as empty.
        if (!player.getAbilities().instabuild) {
            wateringCan.setDamageValue(Math.min(wateringCan.getDamageValue() + 1, wateringCan.getMaxDamage()));
        }
        player.gameEvent(GameEvent.ITEM_INTERACT_FINISH);

        // Clearing the enriched flag on emptying lets fillFromWater refill the can, because it
        // refuses enriched cans.
        if (isEmpty(wateringCan)) {
            wateringCan.remove(ModDataComponents.WATERING_CAN_ENRICHED.get());
            player.stopUsingItem();
        }
    }

    /**
     * Maps the upper block of a two-block crop to the block below it, so growth is always applied
     * to the lower half.
     */
    private static BlockPos resolveWaterableTarget(Level level, BlockPos target) {
        BlockState state = level.getBlockState(target);
        BlockPos resolvedTarget = state.getBlock() instanceof CornUpperBlock
                || state.getBlock() instanceof RiceUpperBlock
                || state.getBlock() instanceof PineappleUpperBlock
                || state.getBlock() instanceof RegrowingTallCropUpperBlock
                ? target.below()
                : target;
        return resolvedTarget.immutable();
    }

    private static boolean isWaterablePlant(Level level, BlockPos target, BlockState state) {
        if (state.getBlock() instanceof RiceCropBlock
                || state.getBlock() instanceof PineappleCropBlock
                || state.getBlock() instanceof RegrowingTallCropBlock) {
            // For these crops, a mature plant still counts when the block above it is air.
            // Otherwise it counts only while below max age.
            return !((CropBlock) state.getBlock()).isMaxAge(state) || level.getBlockState(target.above()).isAir();
        }

        // Other crops qualify only while below max age, which also keeps the age + 1 in
        // fertilizeTarget in range.
        if (state.getBlock() instanceof CropBlock crop) {
            return !crop.isMaxAge(state);
        }

        // Non-crop plants must be bushes that accept bone meal at this position.
        return state.getBlock() instanceof BushBlock
                && state.getBlock() instanceof BonemealableBlock bonemealable
                && bonemealable.isValidBonemealTarget(level, target, state);
    }

    public static boolean isEmpty(ItemStack stack) {
        // Uses >= so any damage at or beyond max reads as empty.
        return stack.getItem() instanceof WateringCanItem && stack.getDamageValue() >= stack.getMaxDamage();
    }

    public static boolean isFull(ItemStack stack) {
        return stack.getItem() instanceof WateringCanItem && stack.getDamageValue() == 0;
    }

    public static boolean isEnriched(ItemStack stack) {
        return stack.getItem() instanceof WateringCanItem
                && stack.getOrDefault(ModDataComponents.WATERING_CAN_ENRICHED.get(), false);
    }

    private static boolean fertilizeTarget(Level level, BlockPos target, Player player, float growthChance) {
        target = resolveWaterableTarget(level, target);
        BlockState state = level.getBlockState(target);
        // nextFloat returns a value in [0, 1), so a value below growthChance passes. With 0.02,
        // about 1 roll in 50 succeeds.
        if (!isWaterablePlant(level, target, state) || level.random.nextFloat() >= growthChance) {
            return false;
        }

        // Each custom crop grows through its own growOneStage. A false result means nothing
        // changed, so no effects play.
        if (state.getBlock() instanceof CornCropBlock corn) {
            if (!corn.growOneStage(level, target, state)) {
                return false;
            }
            playGrowthEffects(level, target);
            return true;
        }

        if (state.getBlock() instanceof RiceCropBlock rice) {
            if (!rice.growOneStage(level, target, state)) {
                return false;
            }
            playGrowthEffects(level, target);
            return true;
        }

        if (state.getBlock() instanceof PineappleCropBlock pineapple) {
            if (!pineapple.growOneStage(level, target, state)) {
                return false;
            }
            playGrowthEffects(level, target);
            return true;
        }

        if (state.getBlock() instanceof RegrowingTallCropBlock tallCrop) {
            if (!tallCrop.growOneStage(level, target, state)) {
                return false;
            }
            playGrowthEffects(level, target);
            return true;
        }

        // Generic crops advance one age. Flag 2 sends the change to clients.
        if (state.getBlock() instanceof CropBlock crop) {
            level.setBlock(target, crop.getStateForAge(crop.getAge(state) + 1), 2);
            playGrowthEffects(level, target);
            return true;
        }

        // Other plants get the bone meal effect from a throwaway stack, so the player's inventory
        // is untouched.
        if (!BoneMealItem.applyBonemeal(new ItemStack(Items.BONE_MEAL), level, target, player)) {
            return false;
        }
        playGrowthEffects(level, target);
        return true;
    }

    private void playWateringEffects(Level level, BlockPos origin) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Pours come every 5 ticks, but the sound plays only on game ticks divisible by 10, so it
        // plays on roughly every other pour. The pitch varies between 0.95 and 1.05.
        if (serverLevel.getGameTime() % 10L == 0L) {
            serverLevel.playSound(null, origin, ModSounds.WATERING_CAN_POUR.get(), SoundSource.PLAYERS, 0.35F,
                    0.95F + serverLevel.random.nextFloat() * 0.1F);
        }

        // Splash particles cover one layer of the patch, one burst above each column at the
        // origin's height.
        for (BlockPos target : BlockPos.betweenClosed(
                origin.offset(-radius, 0, -radius),
                origin.offset(radius, 0, radius))) {
            serverLevel.sendParticles(ParticleTypes.SPLASH,
                    target.getX() + 0.5,
                    target.getY() + 1.0,
                    target.getZ() + 0.5,
                    2, 0.35, 0.18, 0.35, 0.03);
        }
    }

    private static void playGrowthEffects(Level level, BlockPos target) {
        // 1505: plant growth particles, as shown by bone meal
        level.levelEvent(1505, target, 15);
    }

    private static BlockHitResult getTarget(Player player) {
        // The true argument makes fluids stop the ray, which is how a water surface becomes the
        // target for refilling.
        HitResult hit = player.pick(USE_RANGE, 0.0F, true);
        if (hit instanceof BlockHitResult blockHit) {
            return blockHit;
        }

        // A non-block hit becomes a miss that keeps the hit location, so callers can check the
        // type and still centre a patch.
        return BlockHitResult.miss(hit.getLocation(), player.getDirection(), player.blockPosition());
    }

    private static boolean isWater(Level level, BlockPos pos) {
        return level.getFluidState(pos).is(Fluids.WATER);
    }

    private static InteractionResultHolder<ItemStack> fillFromWater(Level level, Player player, InteractionHand hand, BlockPos pos) {
        ItemStack wateringCan = player.getItemInHand(hand);
        // Enriched water is never topped up with plain water.
        if (isEnriched(wateringCan)) {
            return InteractionResultHolder.fail(wateringCan);
        }

        // The refill runs only on the server and only when the can is not already full. The client
        // still gets a success result.
        if (!isFull(wateringCan) && !level.isClientSide) {
            wateringCan.setDamageValue(0);
            level.playSound(null, pos, ModSounds.WATERING_CAN_FILL.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            level.gameEvent(player, GameEvent.FLUID_PICKUP, pos);
        }
        return InteractionResultHolder.sidedSuccess(wateringCan, level.isClientSide);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // Enriched cans use a lighter colour. The tooltip reuses this colour for its text.
        return isEnriched(stack) ? 0x78C8FF : 0x3399FF;
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // The bar is hidden once the can is empty.
        return stack.getItem() instanceof WateringCanItem && !isEmpty(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        // The tooltip line names the kind of water held, enriched or plain, based on the enriched
        // flag.
        String tooltipKey = isEnriched(stack)
                ? "tooltip.bearnecessities.watering_can.enriched_water"
                : "tooltip.bearnecessities.watering_can.water";
        tooltip.add(Component.translatable(tooltipKey)
                .withStyle(style -> style.withColor(getBarColor(stack))));
    }
}
