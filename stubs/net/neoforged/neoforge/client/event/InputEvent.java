// Stand-in for net.neoforged.neoforge.client.event.InputEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    protected InputEvent() {
    }

    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;

        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
            this.button = button;
        }

        /** No hand is drawn here, so whether it swings shows nowhere. */
        public void setSwingHand(boolean value) {
        }

        public boolean isAttack() {
            return button == 0;
        }
    }
}
