// Stand-in for net.minecraft.world.item.context.BlockPlaceContext (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    protected BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        super(level, player, hand, itemStack, hitResult);
        this.relativePos = hitResult.getBlockPos().relative(hitResult.getDirection());
        this.replaceClicked = level.getBlockState(hitResult.getBlockPos()).canBeReplaced(this);
    }

    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? super.getClickedPos() : relativePos;
    }

    public boolean canPlace() {
        return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this);
    }

    public boolean replacingClickedOnBlock() {
        return replaceClicked;
    }

    /**
     * Splits at a fixed 45-degree pitch, unlike Minecraft, which picks the axis with the largest
     * component of the look vector.
     */
    public Direction getNearestLookingDirection() {
        Player player = getPlayer();
        if (player == null) {
            return Direction.DOWN;
        }
        float pitch = player.getXRot();
        if (pitch > 45.0F) {
            return Direction.DOWN;
        }
        if (pitch < -45.0F) {
            return Direction.UP;
        }
        return player.getDirection();
    }
}
