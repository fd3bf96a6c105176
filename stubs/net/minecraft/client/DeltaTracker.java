// Stand-in for net.minecraft.client.DeltaTracker (not served here): only what Bear Necessities calls.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = ignoreFrozenGame -> 0.0F;

    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
