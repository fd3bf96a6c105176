/*
 * Builds the client particles for the stew pot and its tap: bubbles, steam and drips. Three public
 * providers each bind a sprite set to one Kind and create a shared StewParticle class. That class
 * picks its lifetime, gravity, friction and size from the kind, then chooses sprites and fading
 * per kind on each tick. All three kinds draw on the translucent particle sheet.
 */
package brivetec.bearnecessities.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Particles of the perpetual stew pot (bubbles popping on the stew, steam rising from it) and the tap's drip.
 */
public final class PerpetualStewParticles {
    private PerpetualStewParticles() {
    }

    /** A bubble that rises a little on the stew's surface and pops, playing through its sprites. */
    public static class BubbleProvider extends KindProvider {
        public BubbleProvider(SpriteSet sprites) {
            super(sprites, Kind.BUBBLE);
        }
    }

    /** Steam drifting up from the pot and fading out. */
    public static class SteamProvider extends KindProvider {
        public SteamProvider(SpriteSet sprites) {
            super(sprites, Kind.STEAM);
        }
    }

    /** A drop falling from the tap's spout. */
    public static class DripProvider extends KindProvider {
        public DripProvider(SpriteSet sprites) {
            super(sprites, Kind.DRIP);
        }
    }

    /**
     * Shared factory that ignores the particle type and passes the spawn position and speed on
     * unchanged, along with its fixed kind.
     */
    private abstract static class KindProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Kind kind;

        private KindProvider(SpriteSet sprites, Kind kind) {
            this.sprites = sprites;
            this.kind = kind;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new StewParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites, kind);
        }
    }

    private enum Kind {
        BUBBLE,
        STEAM,
        DRIP
    }

    private static final class StewParticle extends TextureSheetParticle {
        private final SpriteSet sprites;
        private final Kind kind;

        private StewParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed,
                             double zSpeed, SpriteSet sprites, Kind kind) {
            super(level, x, y, z);
            this.sprites = sprites;
            this.kind = kind;
            this.xd = xSpeed;
            this.yd = ySpeed;
            this.zd = zSpeed;
            // Lifetimes in ticks: a bubble lasts 8–12, steam 24–39 and a drip 20–29. Friction
            // scales the speed on every tick.
            switch (kind) {
                case BUBBLE -> {
                    this.lifetime = 8 + this.random.nextInt(5);
                    this.gravity = 0.0F;
                    this.friction = 0.85F;
                    this.quadSize *= 0.6F;
                }
                case STEAM -> {
                    this.lifetime = 24 + this.random.nextInt(16);
                    // Negative gravity pulls steam upward. The extra 0.02 on the vertical speed
                    // starts it rising at once.
                    this.gravity = -0.01F;
                    this.friction = 0.96F;
                    this.yd += 0.02D;
                }
                case DRIP -> {
                    this.lifetime = 20 + this.random.nextInt(10);
                    this.gravity = 0.06F;
                    this.friction = 0.98F;
                }
            }
            // A drip keeps one random sprite. Bubbles and steam start on the sprite for age 0 and
            // step through the set as they age.
            if (kind == Kind.DRIP) {
                pickSprite(sprites);
            } else {
                setSpriteFromAge(sprites);
            }
        }

        @Override
        public void tick() {
            super.tick();
            // super.tick has already moved the drip, so a drip that lands this tick disappears
            // instead of resting on the ground.
            if (kind == Kind.DRIP && this.onGround) {
                remove();
                return;
            }
            if (kind != Kind.DRIP) {
                setSpriteFromAge(sprites);
            }
            if (kind == Kind.STEAM) {
                // Fades steam in a straight line with age. At age 15 of a 30-tick lifetime, alpha
                // is 0.5.
                setAlpha(1.0F - (float) this.age / this.lifetime);
            }
        }

        @Override
        public ParticleRenderType getRenderType() {
            // The translucent sheet is needed for the steam's alpha to show.
            return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
        }
    }
}
