// Stand-in for net.minecraft.world.level.LevelAccessor (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);

    default boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    boolean removeBlock(BlockPos pos, boolean movedByPiston);

    boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft);

    default boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null, 512);
    }

    default boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        return destroyBlock(pos, dropBlock, entity, 512);
    }

    default boolean addFreshEntity(Entity entity) {
        return false;
    }

    void scheduleTick(BlockPos pos, Block block, int delay);

    void scheduleTick(BlockPos pos, Fluid fluid, int delay);

    long getGameTime();

    long getDayTime();

    RandomSource getRandom();

    @Nullable
    MinecraftServer getServer();

    void blockUpdated(BlockPos pos, Block block);

    void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);

    void levelEvent(@Nullable Player player, int type, BlockPos pos, int data);

    default void levelEvent(int type, BlockPos pos, int data) {
        levelEvent(null, type, pos, data);
    }

    void gameEvent(Holder<GameEvent> gameEvent, Vec3 position, GameEvent.Context context);

    default void gameEvent(@Nullable Entity entity, Holder<GameEvent> gameEvent, Vec3 position) {
        gameEvent(gameEvent, position, new GameEvent.Context(entity, null));
    }

    default void gameEvent(@Nullable Entity entity, Holder<GameEvent> gameEvent, BlockPos pos) {
        gameEvent(gameEvent, pos, new GameEvent.Context(entity, null));
    }

    default void gameEvent(Holder<GameEvent> gameEvent, BlockPos pos, GameEvent.Context context) {
        gameEvent(gameEvent, Vec3.atCenterOf(pos), context);
    }
}
