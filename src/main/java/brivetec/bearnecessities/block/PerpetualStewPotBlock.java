/*
 * Block side of the perpetual stew pot: the WATER_LEVEL state holds the water, and the
 * PerpetualStewPotBlockEntity holds the ingredients. An item click is sorted in a fixed order:
 * water bucket, then bowl, then ingredient. Only the server changes anything, while the client
 * gives the same PASS or SUCCESS decisions so the hand swings. Replacing the pot with another
 * block drops the block entity's ingredients, and animateTick spawns bubbles and steam on the
 * client.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.BearNecessities;
import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.PerpetualStewPotBlockEntity;
import brivetec.bearnecessities.food.PerpetualStewItem;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A pot of stew that is never emptied: each ingredient needs a level of water, a bowl takes out a serving
 * made of the pot's ingredients and uses up the oldest ingredient and a level of water.
 */
public class PerpetualStewPotBlock extends BaseEntityBlock {
    public static final MapCodec<PerpetualStewPotBlock> CODEC = simpleCodec(PerpetualStewPotBlock::new);
    /**
     * The limit is tied to MAX_INGREDIENTS, so WATER_LEVEL runs from 0 up to that same count.
     */
    public static final int MAX_WATER_LEVEL = PerpetualStewPotBlockEntity.MAX_INGREDIENTS;
    public static final IntegerProperty WATER_LEVEL = IntegerProperty.create("water_level", 0, MAX_WATER_LEVEL);
    /**
     * The outline is measured in 1/16 units: it is inset by 1 on each side, so 14 wide, and 10
     * tall.
     */
    private static final VoxelShape SHAPE = box(1.0D, 0.0D, 1.0D, 15.0D, 10.0D, 15.0D);

    public PerpetualStewPotBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(WATER_LEVEL, 0));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATER_LEVEL);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders nothing by default, and MODEL makes the block's model show.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PerpetualStewPotBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // If the pot's block entity is missing, the click is passed on and nothing changes.
        if (!(level.getBlockEntity(pos) instanceof PerpetualStewPotBlockEntity pot)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        int water = state.getValue(WATER_LEVEL);

        if (stack.is(Items.WATER_BUCKET)) {
            // A full pot passes the click on, so the water bucket is left to the default handling.
            if (water >= MAX_WATER_LEVEL) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                // A bucket fills the pot to MAX_WATER_LEVEL from any lower level in one use; for
                // example, level 2 goes straight to the maximum.
                level.setBlock(pos, state.setValue(WATER_LEVEL, MAX_WATER_LEVEL), Block.UPDATE_ALL);
                // createFilledResult swaps the water bucket for an empty one. A player with
                // infinite materials keeps the water bucket, and an empty bucket is added only if
                // their inventory lacks one.
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.BUCKET)));
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }

        if (stack.is(Items.BOWL)) {
            // An empty pot has nothing to serve, so a bowl passes even when there is water.
            if (pot.getIngredientCount() == 0) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                ItemStack stew = pot.serveStew();
                // Serving lowers the water by one, clamped at 0. For example, a pot that has
                // ingredients but water 0 stays at 0.
                level.setBlock(pos, state.setValue(WATER_LEVEL, Math.max(0, water - 1)), Block.UPDATE_ALL);
                // The bowl becomes the stew returned by serveStew.
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, stew));
                level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 0.8F);
            }
            return ItemInteractionResult.SUCCESS;
        }

        // Any other item must be a valid ingredient and fit with the current water level;
        // otherwise the click passes.
        if (!PerpetualStewItem.isValidIngredient(stack) || !pot.canAddIngredient(water)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client and a failed server-side add both report SUCCESS. In the failed case the item
        // is kept and nothing else happens.
        if (level.isClientSide() || !pot.addIngredient(stack, water)) {
            return ItemInteractionResult.SUCCESS;
        }
        // Players with infinite materials keep the item, while everyone else loses one.
        if (!player.hasInfiniteMaterials()) {
            stack.shrink(1);
        }
        // The count is checked after the add, so the advancement is awarded on every add that
        // leaves the count at or above MAX_INGREDIENTS.
        if (player instanceof ServerPlayer serverPlayer
                && pot.getIngredientCount() >= PerpetualStewPotBlockEntity.MAX_INGREDIENTS) {
            ModAdvancements.awardFiveIngredientStew(serverPlayer);
        }
        level.playSound(null, pos, SoundEvents.GENERIC_SPLASH, SoundSource.BLOCKS, 0.5F, 1.2F);
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only replacement by another block runs this branch. Water-level changes keep the same
        // block and skip it, including the super call.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof PerpetualStewPotBlockEntity pot) {
                // Each stack returned by removeAllIngredients is dropped at the pot's position.
                for (ItemStack ingredient : pot.removeAllIngredients()) {
                    Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), ingredient);
                }
            }
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }

    // The stew bubbles and steams while it has water and a lit campfire below.
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // A dry pot shows no particles.
        if (state.getValue(WATER_LEVEL) == 0) {
            return;
        }
        BlockState below = level.getBlockState(pos.below());
        // hasProperty is checked first because getValue throws on a block that has no LIT
        // property.
        if (!below.hasProperty(CampfireBlock.LIT) || !below.getValue(CampfireBlock.LIT)) {
            return;
        }
        // Particles start over the middle half of the pot, with x and z in 0.25..0.75 of the
        // block, at 0.6 of the block's height.
        double x = pos.getX() + 0.25D + random.nextDouble() * 0.5D;
        double y = pos.getY() + 0.6D;
        double z = pos.getZ() + 0.25D + random.nextDouble() * 0.5D;
        // On each animate tick a bubble appears with a 1-in-3 chance and steam with a 1-in-5
        // chance. Steam starts 0.1 higher and drifts upward at 0.03.
        if (random.nextInt(3) == 0) {
            level.addParticle(BearNecessities.PERPETUAL_STEW_BUBBLE.get(), x, y, z, 0.0D, 0.0D, 0.0D);
        }
        if (random.nextInt(5) == 0) {
            level.addParticle(BearNecessities.PERPETUAL_STEW_STEAM.get(), x, y + 0.1D, z, 0.0D, 0.03D, 0.0D);
        }
    }
}
