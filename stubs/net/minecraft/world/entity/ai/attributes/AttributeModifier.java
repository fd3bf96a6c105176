// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public static class Operation {
    }
}
