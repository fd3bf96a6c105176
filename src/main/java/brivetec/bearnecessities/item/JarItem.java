/*
 * Handles an empty jar that fills from water or lava, from a full beehive or nest, or from a water
 * cauldron, and otherwise places a jar block on top of the clicked block. use() ray-casts for
 * fluid, while useOn() tries clicked blocks in the order hive, cauldron, placement. Every fill
 * path ends in one of the three private convert methods, called only on the server, which play a
 * sound, award stats, take one empty jar unless the player is in creative build mode, and hand
 * over the filled jar.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.sound.ModSounds;
import brivetec.bearnecessities.stats.ModStats;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class JarItem extends Item {
    public JarItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Ray-cast up to 5 blocks with fluids included, so a water or lava block is hit rather
        // than passed through to the block behind.
        HitResult rayTraceResult = player.pick(5, 0.0f, true);
        if (rayTraceResult.getType() == HitResult.Type.BLOCK) {
            BlockHitResult blockRayTraceResult = (BlockHitResult) rayTraceResult;
            BlockPos blockPos = blockRayTraceResult.getBlockPos();

            // Only the hit block's own fluid state counts, so a hit on a solid block beside water
            // fills nothing.
            if (level.getFluidState(blockPos).is(Fluids.WATER)) {
                if (!level.isClientSide) {
                    convertToWaterJar(player, hand, level, blockPos);
                }
                // Both sides report success so the client shows the swing; the returned stack is
                // the held one after any shrink.
                return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
            } else if (level.getFluidState(blockPos).is(Fluids.LAVA)) {
                if (!level.isClientSide) {
                    convertToLavaJar(player, hand, level, blockPos);
                }
                return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
            }
        }
        // No water or lava in reach: default item behaviour.
        return super.use(level, player, hand);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos blockPos = context.getClickedPos();
        BlockState blockState = level.getBlockState(blockPos);

        // Checked first; a hive with honey below 5 falls through, and on a top-face click gets a
        // jar placed on it instead.
        if (blockState.is(Blocks.BEEHIVE) || blockState.is(Blocks.BEE_NEST)) {
            int honeyLevel = blockState.getValue(BeehiveBlock.HONEY_LEVEL);
            if (honeyLevel >= 5) {
                if (!level.isClientSide) {
                    // Flag 3 updates neighbours and sends the emptied hive to clients before the
                    // honey jar is handed over.
                    level.setBlock(blockPos, blockState.setValue(BeehiveBlock.HONEY_LEVEL, 0), 3);
                    convertToHoneyJar(context.getPlayer(), context.getHand(), level, blockPos);
                }
                return InteractionResult.sidedSuccess(level.isClientSide);
            }
        }

        // Water cauldron handling, like a bucket:
        // - Water cauldron with more than one level is decremented
        // - Water cauldron with 1 level -> becomes empty cauldron
        // - Other cauldrons are not handled here
        // - Awards the cauldron-use stat

        if (blockState.is(Blocks.WATER_CAULDRON)) {
            if (!level.isClientSide) {
                int currLevel = blockState.getValue(LayeredCauldronBlock.LEVEL);

                // Example: level 3 becomes 2 and level 1 becomes an empty cauldron, so each use
                // removes one level.
                if (currLevel > 1) {
                    level.setBlock(blockPos, blockState.setValue(LayeredCauldronBlock.LEVEL, currLevel - 1), 3);
                } else {
                    // becomes empty cauldron (vanilla emptying behaviour)
                    level.setBlock(blockPos, Blocks.CAULDRON.defaultBlockState(), 3);
                }

                // Give the player a water jar
                convertToWaterJar(context.getPlayer(), context.getHand(), level, blockPos);

                if (context.getPlayer() instanceof ServerPlayer serverPlayer) {
                    serverPlayer.awardStat(Stats.USE_CAULDRON);
                }
            }

            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // Placement needs the top face; any other face passes so other handlers can act.
        if (context.getClickedFace() != Direction.UP) {
            return InteractionResult.PASS;
        }

        BlockPos placePos = blockPos.above();
        BlockState placedState = ModBlocks.PLACED_JAR.get().defaultBlockState();
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();

        // The spot above must be replaceable, able to hold the jar block and inside the world
        // border, and a present player must be allowed to build there; with no player the
        // permission check is skipped.
        if (level.getBlockState(placePos).canBeReplaced()
                && placedState.canSurvive(level, placePos)
                && level.getWorldBorder().isWithinBounds(placePos)
                && (player == null || player.mayUseItemAt(placePos, Direction.UP, stack))) {
            if (!level.isClientSide()) {
                level.setBlock(placePos, placedState, 3);
                level.playSound(null, placePos, ModSounds.JAR_PLACE.get(), SoundSource.BLOCKS, 0.8f, 1.0f);
                level.gameEvent(player, GameEvent.BLOCK_PLACE, placePos);
                if (player != null) {
                    player.awardStat(Stats.ITEM_USED.get(this));
                    // Players with infinite materials keep the jar; the stat is still counted.
                    if (!player.hasInfiniteMaterials()) {
                        stack.shrink(1);
                    }
                }
            }
            return InteractionResult.sidedSuccess(level.isClientSide());
        }

        return InteractionResult.PASS;
    }

    /**
     * Shared by the fluid ray-cast and the cauldron path; pos is the water block or cauldron and
     * places the sound, particles and game event.
     */
    private void convertToWaterJar(Player player, InteractionHand hand, Level level, BlockPos pos) {
        ItemStack held = player.getItemInHand(hand);

        // Play fill sound
        level.playSound(null, pos, ModSounds.JAR_FILL.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        // Spawn subtle splash particles on the server (visible to nearby players).
        if (level instanceof ServerLevel serverLevel) {
            // Horizontal centre, a little above mid-height; five splash particles spread 0.2, 0.1,
            // 0.2 around it at speed 0.05.
            double px = pos.getX() + 0.5;
            double py = pos.getY() + 0.65;
            double pz = pos.getZ() + 0.5;

            // spawn a small burst of vanilla splash particles
            serverLevel.sendParticles(ParticleTypes.SPLASH, px, py, pz, 5, 0.2, 0.1, 0.2, 0.05);
        }

        // Vanilla item-used stat and the mod's jars-filled counter rise for server players only.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.awardStat(Stats.ITEM_USED.get(this));
            ModStats.award(serverPlayer, ModStats.JARS_FILLED);
        }

        level.gameEvent(player, GameEvent.FLUID_PICKUP, pos);

        // Creative players keep their empty jar yet still receive a filled one.
        if (!player.getAbilities().instabuild) {
            held.shrink(1);
        }

        ItemStack waterJar = new ItemStack(ModItems.WATER_JAR.get());
        // A full inventory drops the filled jar into the world rather than losing it.
        if (!player.getInventory().add(waterJar)) {
            player.drop(waterJar, false);
        }
    }

    /**
     * Same steps as the water conversion, without particles or a fluid-pickup game event.
     */
    private void convertToHoneyJar(Player player, InteractionHand hand, Level level, BlockPos pos) {
        ItemStack held = player.getItemInHand(hand);

        // Play fill sound
        level.playSound(null, pos, ModSounds.JAR_FILL.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.awardStat(Stats.ITEM_USED.get(this));
            ModStats.award(serverPlayer, ModStats.JARS_FILLED);
        }

        if (!player.getAbilities().instabuild) {
            held.shrink(1);
        }

        ItemStack honeyJar = new ItemStack(ModItems.HONEY_JAR.get());
        if (!player.getInventory().add(honeyJar)) {
            player.drop(honeyJar, false);
        }
    }

    /**
     * Same steps as the water conversion, with the vanilla lava-bucket sound and no particles.
     */
    private void convertToLavaJar(Player player, InteractionHand hand, Level level, BlockPos pos) {
        ItemStack held = player.getItemInHand(hand);

        // Play vanilla lava fill sound
        level.playSound(null, pos, SoundEvents.BUCKET_FILL_LAVA, SoundSource.PLAYERS, 1.0f, 1.0f);

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.awardStat(Stats.ITEM_USED.get(this));
            ModStats.award(serverPlayer, ModStats.JARS_FILLED);
        }

        level.gameEvent(player, GameEvent.FLUID_PICKUP, pos);

        if (!player.getAbilities().instabuild) {
            held.shrink(1);
        }

        ItemStack lavaJar = new ItemStack(ModItems.LAVA_JAR.get());
        if (!player.getInventory().add(lavaJar)) {
            player.drop(lavaJar, false);
        }
    }
}
