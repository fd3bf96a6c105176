/*
 * Registers the two loot-modifier codecs under the "bearnecessities" namespace, so data files can
 * name them as add_fruit_to_leaves and gameplay_loot. register must be given the mod event bus
 * during setup; the deferred entries are added only when that bus fires the registry event.
 */
package brivetec.bearnecessities.loot;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModLootModifiers {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "bearnecessities");

    /**
     * Calling get() on these suppliers before registration has completed would fail.
     */
    public static final Supplier<MapCodec<AddFruitToLeavesLootModifier>> ADD_FRUIT_TO_LEAVES =
            SERIALIZERS.register("add_fruit_to_leaves", () -> AddFruitToLeavesLootModifier.CODEC);
    public static final Supplier<MapCodec<GameplayLootModifier>> GAMEPLAY_LOOT =
            SERIALIZERS.register("gameplay_loot", () -> GameplayLootModifier.CODEC);

    private ModLootModifiers() {
    }

    public static void register(IEventBus eventBus) {
        SERIALIZERS.register(eventBus);
    }
}
