// Stand-in for net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public class NoneFeatureConfiguration implements FeatureConfiguration {
    public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
    public static final Codec<NoneFeatureConfiguration> CODEC = MapCodec.unit(() -> INSTANCE).codec();
}
