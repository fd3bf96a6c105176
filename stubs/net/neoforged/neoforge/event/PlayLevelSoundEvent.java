// Stand-in for net.neoforged.neoforge.event.PlayLevelSoundEvent (not served here): fired on the game bus when a level
// plays a sound, as NeoForge does; the host's only way to hear a sound here.
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayLevelSoundEvent extends Event implements ICancellableEvent {
    private final Level level;
    private final Holder<SoundEvent> sound;
    private final SoundSource source;

    protected PlayLevelSoundEvent(Level level, Holder<SoundEvent> sound, SoundSource source) {
        this.level = level;
        this.sound = sound;
        this.source = source;
    }

    public Level getLevel() {
        return this.level;
    }

    public Holder<SoundEvent> getSound() {
        return this.sound;
    }

    public SoundSource getSource() {
        return this.source;
    }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        /**
         * Volume and pitch are dropped here; NeoForge keeps them and lets listeners change them.
         */
        public AtPosition(Level level, Vec3 position, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
            super(level, sound, source);
            this.position = position;
        }

        public Vec3 getPosition() {
            return this.position;
        }
    }
}
