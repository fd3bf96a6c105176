// Stand-in for net.neoforged.neoforge.common.CommonHooks (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifierManager;

public final class CommonHooks {
    private CommonHooks() {
    }

    /**
     * Returns def unchanged, whereas NeoForge fires a crop-grow pre event whose listeners can
     * force or deny growth.
     */
    public static boolean canCropGrow(Level level, BlockPos pos, BlockState state, boolean def) {
        return def;
    }

    public static void fireCropGrowPost(Level level, BlockPos pos, BlockState state) {
        // No listener for the crop growth post event exists in this host.
    }

    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> generatedLoot,
                                                        LootContext context) {
        context.setQueriedLootTableId(lootTableId);
        for (IGlobalLootModifier modifier : LootModifierManager.INSTANCE.getAllLootMods()) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }
}
