// Stand-in for net.minecraft.client.particle.TextureSheetParticle (not served here): only what Bear Necessities calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void pickSprite(SpriteSet sprites) {
        setSprite(sprites.get(random));
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) {
            setSprite(sprites.get(age, lifetime));
        }
    }
}
