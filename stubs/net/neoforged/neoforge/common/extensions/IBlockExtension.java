// Stand-in for net.neoforged.neoforge.common.extensions.IBlockExtension (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.util.TriState;

public interface IBlockExtension {
    default int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return state.getLightEmission();
    }

    default boolean hasDynamicLightEmission(BlockState state) {
        return false;
    }

    default TriState canSustainPlant(BlockState state, BlockGetter level, BlockPos soilPosition, Direction facing, BlockState plant) {
        return TriState.DEFAULT;
    }

    default boolean isFertile(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(Blocks.FARMLAND) && state.getValue(FarmBlock.MOISTURE) > 0;
    }

    default BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        // Only axe stripping yields a state here; NeoForge's default also handles other abilities,
        // such as shovel flattening.
        return itemAbility == ItemAbilities.AXE_STRIP ? AxeItem.getAxeStrippingState(state) : null;
    }
}
