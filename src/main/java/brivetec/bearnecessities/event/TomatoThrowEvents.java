/*
 * Turns sneak-right-clicking with a tomato or an emberfruit into a throw, whether the click aims
 * at air, a block or an entity. The three interaction handlers each run shouldThrow, then
 * throwProduce, and then cancel the event with SUCCESS, so the item's own use and the block or
 * entity interaction do not also happen. throwProduce plays the sound on both sides, spawns a
 * projectile only on the server, puts emberfruit on cooldown and takes one item from the stack.
 * The two private Snowball subclasses decide what a hit does: a tomato makes a red splash and a
 * squish sound, and an emberfruit makes a tiny explosion that breaks no blocks.
 */
package brivetec.bearnecessities.event;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.item.ModItems;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "bearnecessities")
public final class TomatoThrowEvents {
    /**
     * Cooldown in ticks put on the emberfruit item after a throw; 20 ticks is one second.
     * shouldThrow checks it before the next throw.
     */
    private static final int EMBERFRUIT_COOLDOWN_TICKS = 20;

    private TomatoThrowEvents() {
    }

    @SubscribeEvent
    public static void throwAtAir(PlayerInteractEvent.RightClickItem event) {
        if (!shouldThrow(event.getEntity(), event.getItemStack())) {
            return;
        }

        throwProduce(event.getEntity(), event.getItemStack(), event.getLevel());
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void throwAtBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!shouldThrow(event.getEntity(), event.getItemStack())) {
            return;
        }

        throwProduce(event.getEntity(), event.getItemStack(), event.getLevel());
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void throwAtEntity(PlayerInteractEvent.EntityInteract event) {
        if (!shouldThrow(event.getEntity(), event.getItemStack())) {
            return;
        }

        throwProduce(event.getEntity(), event.getItemStack(), event.getLevel());
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    private static boolean shouldThrow(Player player, ItemStack stack) {
        // Needs sneaking and a tomato or an emberfruit. The cooldown clause applies only to
        // emberfruit, so tomatoes can be thrown on every click, while an emberfruit still on
        // cooldown returns false and the click goes ahead normally.
        return player.isShiftKeyDown()
                && (stack.is(ModItems.TOMATO.get()) || stack.is(ModItems.EMBERFRUIT.get()))
                && (!stack.is(ModItems.EMBERFRUIT.get())
                || !player.getCooldowns().isOnCooldown(stack.getItem()));
    }

    private static void throwProduce(Player player, ItemStack stack, net.minecraft.world.level.Level level) {
        Item thrownItem = stack.getItem();
        // Item and kind are read before consume at the end, because the stack may be empty by
        // then.
        boolean explosive = stack.is(ModItems.EMBERFRUIT.get());

        // A null player makes the server send the sound to everyone nearby. The random factor runs
        // from 0.8 to 1.2, so the pitch falls between about 0.33 and 0.5.
        level.playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.SNOWBALL_THROW,
                SoundSource.PLAYERS,
                0.5F,
                0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));

        if (!level.isClientSide()) {
            Snowball projectile = explosive
                    ? new EmberfruitProjectile(level, player)
                    : new TomatoProjectile(level, player);
            // The projectile gets a one-item copy, so it shows the thrown produce without sharing
            // the player's stack.
            ItemStack projectileStack = stack.copy();
            projectileStack.setCount(1);
            projectile.setItem(projectileStack);
            // No roll offset, speed 1.5 and spread 1.0, the same values as a thrown snowball.
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(projectile);
        }

        // The stat, cooldown and consumption run on both sides, not only inside the server branch
        // above.
        player.awardStat(Stats.ITEM_USED.get(thrownItem));
        if (explosive) {
            player.getCooldowns().addCooldown(thrownItem, EMBERFRUIT_COOLDOWN_TICKS);
        }
        // consume skips the shrink for players with infinite materials, such as those in creative
        // mode.
        stack.consume(1, player);
    }

    /**
     * Snowball subclass that keeps snowball flight and item rendering but swaps the hit behavior
     * for a tomato splat.
     */
    private static final class TomatoProjectile extends Snowball {
        private TomatoProjectile(Level level, LivingEntity owner) {
            super(level, owner);
        }

        @Override
        protected void onHit(HitResult result) {
            // Hits are handled only on the server. The client copy does nothing and is removed
            // when the server removes the entity.
            if (!(this.level() instanceof ServerLevel serverLevel)) {
                return;
            }

            // Only an entity hit by a projectile whose owner is a server player counts for the
            // advancement. Block hits still splat.
            if (result instanceof EntityHitResult
                    && this.getOwner() instanceof ServerPlayer serverPlayer) {
                ModAdvancements.awardTomatoSplat(serverPlayer);
            }

            // 18 redstone-block particles, spread 0.22 on each axis at speed 0.06, give a red
            // splash.
            serverLevel.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.REDSTONE_BLOCK.defaultBlockState()),
                    this.getX(),
                    this.getY(),
                    this.getZ(),
                    18,
                    0.22,
                    0.22,
                    0.22,
                    0.06);
            serverLevel.playSound(
                    null,
                    this.blockPosition(),
                    SoundEvents.SLIME_SQUISH_SMALL,
                    SoundSource.NEUTRAL,
                    0.9F,
                    0.85F + this.random.nextFloat() * 0.2F);
            // super.onHit is not called, so the projectile is removed here after its single hit.
            this.discard();
        }
    }

    /**
     * Snowball subclass that explodes where it lands instead of acting like a snowball.
     */
    private static final class EmberfruitProjectile extends Snowball {
        private EmberfruitProjectile(Level level, LivingEntity owner) {
            super(level, owner);
        }

        @Override
        protected void onHit(HitResult result) {
            if (!(this.level() instanceof ServerLevel serverLevel)) {
                return;
            }

            if (result instanceof EntityHitResult
                    && this.getOwner() instanceof ServerPlayer serverPlayer) {
                ModAdvancements.awardEmberfruitHit(serverPlayer);
            }

            // Power 0.15 is far below TNT's 4. ExplosionInteraction.NONE leaves blocks intact, and
            // the projectile is passed as the explosion's source.
            serverLevel.explode(
                    this,
                    this.getX(),
                    this.getY(),
                    this.getZ(),
                    0.15F,
                    Level.ExplosionInteraction.NONE);
            this.discard();
        }
    }
}
