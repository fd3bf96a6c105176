// Stand-in for net.neoforged.neoforge.event.ModifyDefaultComponentsEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event;

import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModifyDefaultComponentsEvent extends Event implements IModBusEvent {
    public ModifyDefaultComponentsEvent() {
    }

    public void modify(ItemLike item, Consumer<DataComponentPatch.Builder> patch) {
        DataComponentPatch.Builder builder = DataComponentPatch.builder();
        patch.accept(builder);
        item.asItem().modifyDefaultComponentsFrom(builder.build());
    }
}
