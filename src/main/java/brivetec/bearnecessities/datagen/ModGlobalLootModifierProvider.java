/*
 * Writes the mod's global loot modifier entries: one gameplay modifier with no conditions, and one
 * fruit modifier for each of six flowering fruit leaves blocks. Each entry is saved under its
 * given name in the bearnecessities namespace.
 */
package brivetec.bearnecessities.datagen;

import brivetec.bearnecessities.block.FruitLeavesBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.loot.AddFruitToLeavesLootModifier;
import brivetec.bearnecessities.loot.GameplayLootModifier;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public class ModGlobalLootModifierProvider extends GlobalLootModifierProvider {
    public ModGlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, "bearnecessities");
    }

    @Override
    protected void start() {
        // An empty condition array means no condition limits where this modifier runs.
        add("gameplay_loot", new GameplayLootModifier(new LootItemCondition[0]));
        // Each leaves block gets its own entry name; the names must not repeat.
        add("add_fruit_to_flowering_apple_leaves", fruitFrom(ModBlocks.FLOWERING_APPLE_LEAVES.get()));
        add("add_fruit_to_flowering_pear_leaves", fruitFrom(ModBlocks.FLOWERING_PEAR_LEAVES.get()));
        add("add_fruit_to_flowering_plum_leaves", fruitFrom(ModBlocks.FLOWERING_PLUM_LEAVES.get()));
        add("add_fruit_to_flowering_banana_leaves", fruitFrom(ModBlocks.FLOWERING_BANANA_LEAVES.get()));
        add("add_fruit_to_flowering_cherry_leaves", fruitFrom(ModBlocks.FLOWERING_CHERRY_LEAVES.get()));
        add("add_fruit_to_flowering_durian_leaves", fruitFrom(ModBlocks.FLOWERING_DURIAN_LEAVES.get()));
    }

    /** The leaves' own loot table gains their fruit (the modifier skips placed leaves and leaves dropping themselves). */
    private static AddFruitToLeavesLootModifier fruitFrom(FruitLeavesBlock leaves) {
        // The only condition matches this leaves block's own loot table id, so the modifier is not
        // used for any other table. The fruit and the leaves' item are passed in.
        return new AddFruitToLeavesLootModifier(new LootItemCondition[] {
                LootTableIdCondition.builder(leaves.getLootTable().location()).build()},
                leaves.getFruit(), leaves.asItem());
    }
}
