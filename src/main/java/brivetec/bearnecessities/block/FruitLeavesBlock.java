/*
 * Leaves that carry fruit, tracked by a FRUITING flag that starts true. Shears or a scythe harvest
 * it: three to five fruit drop and the flag turns off, and each random tick then has a one-in-ten
 * chance to turn it back on. Breaking the leaves with anything except shears also drops fruit,
 * always when fruiting and 12% of the time otherwise. Decay and normal leaf drops are left to
 * LeavesBlock.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.item.ScytheItem;
import brivetec.bearnecessities.sound.ModSounds;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class FruitLeavesBlock extends LeavesBlock {
    /**
     * True while fruit can be harvested; createBlockStateDefinition adds it to the state
     * definition.
     */
    public static final BooleanProperty FRUITING = BooleanProperty.create("fruiting");
    /**
     * Fruit regrows with a chance of 1 in 10 per random tick.
     */
    private static final int REGROW_CHANCE = 10;

    private final Block baseLeaves;
    /**
     * The fruit item is resolved through the supplier each time it is needed.
     */
    private final Supplier<? extends Item> fruit;

    public FruitLeavesBlock(BlockBehaviour.Properties properties, Block baseLeaves, Supplier<? extends Item> fruit) {
        super(properties);
        this.baseLeaves = baseLeaves;
        this.fruit = fruit;
        // Placed leaves start with fruit.
        registerDefaultState(defaultBlockState().setValue(FRUITING, true));
    }

    public Item getFruit() {
        return fruit.get();
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Bare leaves need random ticks to regrow even when the parent would not tick them.
        return super.isRandomlyTicking(state) || !state.getValue(FRUITING);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Decaying leaves go to the parent's handling and skip regrowth.
        if (decaying(state)) {
            super.randomTick(state, level, pos, random);
            return;
        }

        if (!state.getValue(FRUITING) && random.nextInt(REGROW_CHANCE) == 0) {
            level.setBlock(pos, state.setValue(FRUITING, true), Block.UPDATE_ALL);
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Scythes harvest the same way as shears.
        if (stack.is(Items.SHEARS) || stack.getItem() instanceof ScytheItem) {
            // Leaves already harvested let other interactions handle the click.
            if (!state.getValue(FRUITING)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                harvestFruit(level, pos, state, player);
                // Each harvest costs one point of durability on the server.
                stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            }
            return ItemInteractionResult.SUCCESS;
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Returns false and changes nothing when there is no fruit; otherwise it drops the fruit,
     * awards the advancement, clears FRUITING and plays the harvest sound.
     */
    public boolean harvestFruit(Level level, BlockPos pos, BlockState state, Player player) {
        if (!state.getValue(FRUITING)) {
            return false;
        }

        // nextInt(3) gives 0 to 2, so 3 to 5 fruit drop.
        dropFruit(level, pos, 3 + level.random.nextInt(3));
        if (player instanceof ServerPlayer serverPlayer) {
            ModAdvancements.awardLowHangingFruit(serverPlayer);
        }
        level.setBlock(pos, state.setValue(FRUITING, false), Block.UPDATE_ALL);
        // The pitch varies between 0.9 and 1.1.
        level.playSound(null, pos, ModSounds.FRUIT_HARVEST.get(), SoundSource.BLOCKS, 0.8F, 0.9F + level.random.nextFloat() * 0.2F);
        return true;
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // Breaking with shears drops no fruit here.
        if (!level.isClientSide() && !tool.is(Items.SHEARS)) {
            if (state.getValue(FRUITING)) {
                dropFruit(level, pos, 3 + level.random.nextInt(3));
                if (player instanceof ServerPlayer serverPlayer) {
                    ModAdvancements.awardLowHangingFruit(serverPlayer);
                }
            } else if (level.random.nextFloat() < 0.12F) {
                dropFruit(level, pos, 3 + level.random.nextInt(3));
            }
        }
        // The parent call still handles the normal leaf drops.
        super.playerDestroy(level, player, pos, state, blockEntity, tool);
    }

    private void dropFruit(Level level, BlockPos pos, int count) {
        popResource(level, pos, new ItemStack(fruit.get(), count));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's leaf properties come first, and FRUITING is added to them.
        super.createBlockStateDefinition(builder);
        builder.add(FRUITING);
    }
}
