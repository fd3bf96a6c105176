// Stand-in for net.minecraft.world.level.block.SoundType (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    /**
     * Minecraft builds this type from its dedicated empty sound event, while this stub builds a
     * place sound named after "empty" like the other entries.
     */
    public static final SoundType EMPTY = of(1.0F, 1.0F, "empty");
    public static final SoundType WOOD = of(1.0F, 1.0F, "wood");
    public static final SoundType GRAVEL = of(1.0F, 1.0F, "gravel");
    public static final SoundType GRASS = of(1.0F, 1.0F, "grass");
    public static final SoundType STONE = of(1.0F, 1.0F, "stone");
    public static final SoundType METAL = of(1.0F, 1.5F, "metal");
    public static final SoundType GLASS = of(1.0F, 1.0F, "glass");
    public static final SoundType WOOL = of(1.0F, 1.0F, "wool");
    public static final SoundType SAND = of(1.0F, 1.0F, "sand");
    public static final SoundType SNOW = of(1.0F, 1.0F, "snow");
    public static final SoundType CROP = of(1.0F, 1.0F, "crop");
    public static final SoundType SWEET_BERRY_BUSH = of(1.0F, 1.0F, "sweet_berry_bush");
    public static final SoundType WEEPING_VINES = of(1.0F, 1.0F, "weeping_vines");
    public static final SoundType MOSS = of(1.0F, 1.0F, "moss");
    public static final SoundType MOSS_CARPET = of(1.0F, 1.0F, "moss_carpet");
    public static final SoundType AMETHYST_CLUSTER = of(1.0F, 1.0F, "amethyst_cluster");
    public static final SoundType DRIPSTONE_BLOCK = of(1.0F, 1.0F, "dripstone_block");
    public static final SoundType COPPER = of(1.0F, 1.0F, "copper");
    public static final SoundType BAMBOO_WOOD = of(1.0F, 1.0F, "bamboo_wood");
    public static final SoundType HANGING_SIGN = of(1.0F, 1.0F, "hanging_sign");
    public static final SoundType NETHERRACK = of(1.0F, 1.0F, "netherrack");

    private final float volume;
    private final float pitch;
    /**
     * Only the place sound is kept in this stub, while Minecraft's SoundType also holds break,
     * step, hit and fall sounds.
     */
    private final SoundEvent placeSound;

    private SoundType(float volume, float pitch, SoundEvent placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = placeSound;
    }

    private static SoundType of(float volume, float pitch, String material) {
        return new SoundType(volume, pitch,
                SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + material + ".place")));
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public SoundEvent getPlaceSound() {
        return placeSound;
    }
}
