// Stand-in for net.minecraft.world.item.BoneMealItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike the game's item, clicking water never grows seagrass or coral here, and applying bone
 * meal fires no NeoForge bonemeal event.
 */
public class BoneMealItem extends Item {
    public BoneMealItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (applyBonemeal(context.getItemInHand(), level, pos, context.getPlayer())) {
            if (!level.isClientSide) {
                level.levelEvent(1505, pos, 15);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }

    public static boolean applyBonemeal(ItemStack stack, Level level, BlockPos pos, @Nullable Player player) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof BonemealableBlock bonemealable && bonemealable.isValidBonemealTarget(level, pos, state)) {
            if (level instanceof ServerLevel serverLevel) {
                if (bonemealable.isBonemealSuccess(level, level.random, pos, state)) {
                    bonemealable.performBonemeal(serverLevel, level.random, pos, state);
                }
                stack.shrink(1);
            }
            return true;
        }
        return false;
    }
}
