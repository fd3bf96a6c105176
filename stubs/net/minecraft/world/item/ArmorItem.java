// Stand-in for net.minecraft.world.item.ArmorItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Only HELMET exists here. Unlike the game's ArmorItem, this stub gives the item no armor,
 * toughness or knockback resistance modifiers from its material.
 */
public class ArmorItem extends Item {
    private final Type type;
    private final Holder<ArmorMaterial> material;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Item.Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    @Override
    public int getEnchantmentValue() {
        return material.value().enchantmentValue();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        EquipmentSlot slot = type.slot;
        ItemStack worn = player.getItemBySlot(slot);
        if (ItemStack.matches(held, worn)) {
            return InteractionResultHolder.fail(held);
        }
        ItemStack returned = worn.isEmpty() ? held : worn.copyAndClear();
        ItemStack equipped = player.hasInfiniteMaterials() ? held.copy() : held.copyAndClear();
        player.setItemSlot(slot, equipped);
        return InteractionResultHolder.sidedSuccess(returned, level.isClientSide());
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, 11);

        private final EquipmentSlot slot;
        private final int unitDurability;

        Type(EquipmentSlot slot, int unitDurability) {
            this.slot = slot;
            this.unitDurability = unitDurability;
        }

        public int getDurability(int durabilityFactor) {
            return unitDurability * durabilityFactor;
        }
    }
}
