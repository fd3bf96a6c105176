// Stand-in for net.minecraft.world.item.AxeItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;
import org.jetbrains.annotations.Nullable;

/**
 * Axes here only strip a few log types. The game's axe also scrapes copper, removes wax and plays
 * a sound.
 */
public class AxeItem extends TieredItem {
    private static Map<Block, Block> strippables;

    public AxeItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }

    /**
     * Holds only the oak, crimson and warped pairs, so every other wood type gives null.
     */
    private static Map<Block, Block> strippables() {
        if (strippables == null) {
            strippables = Map.of(
                    Blocks.OAK_LOG, Blocks.STRIPPED_OAK_LOG,
                    Blocks.OAK_WOOD, Blocks.STRIPPED_OAK_WOOD,
                    Blocks.CRIMSON_STEM, Blocks.STRIPPED_CRIMSON_STEM,
                    Blocks.WARPED_STEM, Blocks.STRIPPED_WARPED_STEM);
        }
        return strippables;
    }

    @Nullable
    public static BlockState getAxeStrippingState(BlockState originalState) {
        Block stripped = strippables().get(originalState.getBlock());
        if (stripped == null) {
            return null;
        }
        BlockState result = stripped.defaultBlockState();
        return originalState.hasProperty(RotatedPillarBlock.AXIS)
                ? result.setValue(RotatedPillarBlock.AXIS, originalState.getValue(RotatedPillarBlock.AXIS))
                : result;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        BlockState stripped = state.getToolModifiedState(context, ItemAbilities.AXE_STRIP, false);
        if (stripped == null) {
            return InteractionResult.PASS;
        }
        Player player = context.getPlayer();
        level.setBlock(pos, stripped, 11);
        if (player != null) {
            context.getItemInHand().hurtAndBreak(1, player, LivingEntity.getSlotForHand(context.getHand()));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Reports only stripping. The game's axe also reports digging, scraping and wax removal.
     */
    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        return itemAbility == ItemAbilities.AXE_STRIP;
    }
}
