/*
 * Adds one blue tooltip line, translated from the key given at construction, below whatever the
 * parent item lists. Drinking or eating still goes through the jar item, which returns the
 * container.
 */
package brivetec.bearnecessities.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * A jar drink (tea, coffee) whose effect is described by a tooltip line.
 */
public class EffectConsumableJarItem extends ConsumableJarItem {
    private final String tooltipKey;

    public EffectConsumableJarItem(Item.Properties properties, Item container, String tooltipKey) {
        super(properties, container);
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // The key is looked up in the language files when shown, so a missing entry shows the raw
        // key.
        tooltip.add(Component.translatable(tooltipKey).withStyle(ChatFormatting.BLUE));
    }
}
