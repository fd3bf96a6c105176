// Stand-in for net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.extensions.common;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Collects the client extensions per item. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<Item, IClientItemExtensions> itemExtensions = new IdentityHashMap<>();

    public RegisterClientExtensionsEvent() {
    }

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            if (itemExtensions.putIfAbsent(item, extensions) != null) {
                throw new IllegalStateException("Duplicate client item extensions registration for " + item);
            }
        }
    }

    public Map<Item, IClientItemExtensions> getItemExtensions() {
        return itemExtensions;
    }
}
