// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
