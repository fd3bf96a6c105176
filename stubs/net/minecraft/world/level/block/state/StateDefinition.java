// Stand-in for net.minecraft.world.level.block.state.StateDefinition (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state;

public class StateDefinition {
    public static class Builder<T, U> {
    }
}
