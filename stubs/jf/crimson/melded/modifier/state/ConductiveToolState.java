// Stand-in for jf.crimson.melded.modifier.state.ConductiveToolState (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.state;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import jf.crimson.melded.modifier.data.ToolModifierLevels;
import jf.crimson.melded.modifier.impl.ConductiveModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ConductiveToolState {
    private static final Map<ItemStack, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private ConductiveToolState() {
    }

    public static boolean hasConductive(ItemStack stack) {
        return ToolModifierLevels.getLevel(stack, ConductiveModifier.ID) > 0;
    }

    public static void fullyCharge(ItemStack stack) {
        if (hasConductive(stack)) {
            state(stack).charged = true;
        }
    }

    public static void removeStateIfMissing(ItemStack stack) {
        if (!hasConductive(stack)) {
            STATES.remove(stack);
        }
    }

    public static void startHolding(ItemStack stack, Level level) {
        if (hasConductive(stack)) {
            state(stack).holding = true;
        }
    }

    public static void stopHolding(ItemStack stack, Level level) {
        State state = STATES.get(stack);
        if (state != null) {
            state.holding = false;
        }
    }

    public static void triggerBurst(ItemStack stack, Level level) {
        State state = STATES.get(stack);
        if (state != null) {
            state.charged = false;
        }
    }

    private static State state(ItemStack stack) {
        return STATES.computeIfAbsent(stack, ignored -> new State());
    }

    private static final class State {
        private boolean charged;
        private boolean holding;
    }
}
