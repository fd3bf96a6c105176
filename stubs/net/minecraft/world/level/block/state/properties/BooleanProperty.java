// Stand-in for net.minecraft.world.level.block.state.properties.BooleanProperty (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {
}
