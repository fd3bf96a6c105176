/*
 * Adds one fruit item to a leaves block's drops unless the broken leaves are persistent or the
 * drops already include the leaves item itself. The codec builds the modifier from the base loot
 * conditions plus two item ids, "fruit" and "leaves". After those conditions pass, doApply checks
 * the block state first, then scans the generated loot, and only then appends the fruit to the
 * same list it returns.
 */
package brivetec.bearnecessities.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public final class AddFruitToLeavesLootModifier extends LootModifier {
    /**
     * codecStart supplies the conditions field; "fruit" and "leaves" are decoded as registry item
     * ids and passed to the constructor in that order.
     */
    public static final MapCodec<AddFruitToLeavesLootModifier> CODEC = RecordCodecBuilder.mapCodec(
            instance -> codecStart(instance).and(instance.group(
                    BuiltInRegistries.ITEM.byNameCodec().fieldOf("fruit").forGetter(modifier -> modifier.fruit),
                    BuiltInRegistries.ITEM.byNameCodec().fieldOf("leaves").forGetter(modifier -> modifier.leaves)))
                    .apply(instance, AddFruitToLeavesLootModifier::new));

    private final Item fruit;
    private final Item leaves;

    public AddFruitToLeavesLootModifier(LootItemCondition[] conditions, Item fruit, Item leaves) {
        super(conditions);
        this.fruit = fruit;
        this.leaves = leaves;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Persistent (player-placed) leaves never drop fruit
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        // hasProperty is checked first because getValue throws for a property the state lacks;
        // when there is no BLOCK_STATE parameter, state is null and the method goes on to the
        // fruit checks.
        if (state != null && state.hasProperty(BlockStateProperties.PERSISTENT)
                && state.getValue(BlockStateProperties.PERSISTENT)) {
            return generatedLoot;
        }

        // No fruit when the leaves block itself is dropped
        for (ItemStack stack : generatedLoot) {
            // The match is by item only, so a leaves stack of any count in the drops suppresses
            // the fruit.
            if (stack.is(this.leaves)) {
                return generatedLoot;
            }
        }

        // Exactly one fruit is appended per call, even if the loot already holds that fruit.
        generatedLoot.add(new ItemStack(this.fruit));
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
