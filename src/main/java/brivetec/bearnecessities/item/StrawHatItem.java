/*
 * Defines a helmet-only armor material, built in code and held directly instead of through a
 * registry. It has one point of protection, no toughness or knockback resistance, enchantability
 * 15, the leather equip sound and wheat as repair item. The one hat item using it follows.
 */
package brivetec.bearnecessities.item;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * A straw hat worn on the head. The worn model is supplied on the client by StrawHatClientEvents.
 */
public class StrawHatItem extends ArmorItem {
    private static final int DURABILITY_MULTIPLIER = 5;

    private static final Holder<ArmorMaterial> STRAW = Holder.direct(new ArmorMaterial(
            Map.of(ArmorItem.Type.HELMET, 1),
            15,
            SoundEvents.ARMOR_EQUIP_LEATHER,
            () -> Ingredient.of(Items.WHEAT),
            List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("bearnecessities", "straw_hat"))),
            0.0F,
            0.0F));

    public StrawHatItem() {
        super(STRAW, ArmorItem.Type.HELMET, new Item.Properties()
                .durability(ArmorItem.Type.HELMET.getDurability(DURABILITY_MULTIPLIER)));
    }
}
