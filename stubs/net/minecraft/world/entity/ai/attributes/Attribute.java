// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.ai.attributes;

public abstract class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double sanitizeValue(double value) {
        return value;
    }
}
