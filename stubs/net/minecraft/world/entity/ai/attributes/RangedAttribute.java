// Stand-in for net.minecraft.world.entity.ai.attributes.RangedAttribute (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.util.Mth;

public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        // Skips the game's throw for min above max or an out-of-range default.
        super(descriptionId, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public double sanitizeValue(double value) {
        return Double.isNaN(value) ? minValue : Mth.clamp(value, minValue, maxValue);
    }
}
