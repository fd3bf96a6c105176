// Stand-in for net.minecraft.world.item.alchemy.PotionContents (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.alchemy;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;

public final class PotionContents {
    private PotionContents() {
    }

    /**
     * Lines get no colour and no attribute-modifier section, and infinite durations show no time,
     * unlike Minecraft's potion tooltip.
     */
    public static void addPotionTooltip(Iterable<MobEffectInstance> effects, Consumer<Component> tooltipAdder, float durationFactor, float ticksPerSecond) {
        boolean any = false;
        for (MobEffectInstance effect : effects) {
            any = true;
            MutableComponent line = Component.translatable(effect.getEffect().unwrapKey()
                    .map(key -> "effect." + key.location().getNamespace() + "." + key.location().getPath())
                    .orElse("effect.unknown"));
            if (effect.getAmplifier() > 0) {
                line = Component.translatable("potion.withAmplifier", line, Component.translatable("potion.potency." + effect.getAmplifier()));
            }
            if (effect.getDuration() > 20) {
                int seconds = Math.round(effect.getDuration() * durationFactor / ticksPerSecond);
                String time = String.format("%d:%02d", seconds / 60, seconds % 60);
                line = Component.translatable("potion.withDuration", line, Component.literal(time));
            }
            tooltipAdder.accept(line);
        }
        if (!any) {
            tooltipAdder.accept(Component.translatable("effect.none"));
        }
    }
}
