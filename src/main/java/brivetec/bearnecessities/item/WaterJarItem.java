/*
 * A drinkable jar of water that gives back an empty jar. Drinking runs through use and, after the
 * use duration, finishUsingItem, which plays a sound, puts out fire with extra sound and particles
 * if the player was burning, and swaps one item for an empty jar outside creative. Using it on a
 * cauldron adds one water level up to 3, with sound, particles, stats and a fluid game event on
 * the server.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.sound.ModSounds;
import brivetec.bearnecessities.stats.ModStats;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public class WaterJarItem extends Item {
    public WaterJarItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 32 ticks, 1.6 seconds at 20 ticks per second.
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Start drinking like a potion
        player.startUsingItem(hand);
        // Consume marks the use as started; the drink effects wait for finishUsingItem.
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The stat is counted for any server player, creative included.
        if (entity instanceof ServerPlayer serverplayer) {
            serverplayer.awardStat(Stats.ITEM_USED.get(this));
        }

        if (entity instanceof Player player) {
            level.playSound(null, player.blockPosition(), ModSounds.WATER_JAR_DRINK.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            // Read before clearFire, after which it would always be false.
            boolean wasBurning = player.isOnFire();
            player.clearFire();
            if (wasBurning && level instanceof ServerLevel serverLevel) {
                level.playSound(null, player.blockPosition(), ModSounds.WATER_JAR_EXTINGUISH.get(), SoundSource.PLAYERS, 0.7f, 1.1f);
                serverLevel.sendParticles(ParticleTypes.SPLASH, player.getX(), player.getY() + 1.0D, player.getZ(), 12, 0.35D, 0.5D, 0.35D, 0.08D);
            }
            
            // Creative players keep the stack and get no empty jar.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
                ItemStack emptyJar = new ItemStack(ModItems.JAR.get());
                // When the last item is drunk, the empty jar takes its place in the hand;
                // otherwise it goes to the inventory or is dropped.
                if (stack.isEmpty()) {
                    return emptyJar;
                } else {
                    if (!player.getInventory().add(emptyJar)) {
                        player.drop(emptyJar, false);
                    }
                }
            }
        }
        return stack;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clickedPos = context.getClickedPos();
        BlockState state = level.getBlockState(clickedPos);

        // Place water in empty cauldron
        if (state.is(Blocks.CAULDRON)) {
            // An empty cauldron becomes a water cauldron at level 1 of 3.
            BlockState newState = Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 1);
            return emptyIntoCauldron(context, newState);
        }
        
        // Add water to existing water cauldron (up to 3 levels)
        if (state.is(Blocks.WATER_CAULDRON)) {
            int currentLevel = state.getValue(LayeredCauldronBlock.LEVEL);
            // A full cauldron falls through to PASS and the jar is not used.
            if (currentLevel < 3) {
                BlockState newState = state.setValue(LayeredCauldronBlock.LEVEL, currentLevel + 1);
                return emptyIntoCauldron(context, newState);
            }
        }
        
        return InteractionResult.PASS;
    }

    /**
     * Only the server changes the block, stack and stats; sidedSuccess gives success on the client
     * so the hand swings, and consume on the server.
     */
    private InteractionResult emptyIntoCauldron(UseOnContext context, BlockState newState) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        
        if (!level.isClientSide) {
            level.setBlock(context.getClickedPos(), newState, 3);
            level.playSound(null, context.getClickedPos(), ModSounds.WATER_JAR_EMPTY.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.SPLASH, context.getClickedPos().getX() + 0.5D, 
                    context.getClickedPos().getY() + 0.8D, context.getClickedPos().getZ() + 0.5D, 5, 0.2D, 0.1D, 0.2D, 0.05D);
            }
            
            // Give back jar
            if (player != null && !player.getAbilities().instabuild) {
                // Without a player nothing is shrunk or refunded.
                context.getItemInHand().shrink(1);
                ItemStack jar = new ItemStack(ModItems.JAR.get());
                // A full inventory makes the jar drop at the player instead.
                if (!player.getInventory().add(jar)) {
                    player.drop(jar, false);
                }
            }

            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.awardStat(Stats.FILL_CAULDRON);
                serverPlayer.awardStat(Stats.ITEM_USED.get(this));
                ModStats.award(serverPlayer, ModStats.WATER_JARS_EMPTIED);
            }
            
            level.gameEvent(player, GameEvent.FLUID_PLACE, context.getClickedPos());
        }
        
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
