/*
 * A record holding the ordered ingredient list of an assembled food, stored on item stacks and
 * read by AssembledFoodItem for its name, eating time and tooltip.
 */
package brivetec.bearnecessities.food;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;

public record FoodAssemblyContents(List<Item> ingredients) {
    /**
     * When saved, the list is written as item registry names, in order and with duplicates.
     */
    public static final Codec<FoodAssemblyContents> CODEC = BuiltInRegistries.ITEM.byNameCodec().listOf()
            .xmap(FoodAssemblyContents::new, FoodAssemblyContents::ingredients);

    /**
     * Over the network, each item is written as a registry reference, keeping the same order and
     * duplicates.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FoodAssemblyContents> STREAM_CODEC =
            ByteBufCodecs.registry(Registries.ITEM).apply(ByteBufCodecs.<RegistryFriendlyByteBuf, Item>list())
                    .map(FoodAssemblyContents::new, FoodAssemblyContents::ingredients);
}
