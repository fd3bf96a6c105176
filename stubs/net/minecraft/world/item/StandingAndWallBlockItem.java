// Stand-in for net.minecraft.world.item.StandingAndWallBlockItem (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Item.Properties properties, Direction attachmentDirection) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        BY_BLOCK.putIfAbsent(wallBlock, this);
    }

    /**
     * Decides by the clicked face alone, unlike Minecraft, which tries the player's looking
     * directions nearest first and rejects obstructed states.
     */
    @Override
    @Nullable
    protected BlockState getPlacementState(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        if (face.getAxis() != Direction.Axis.Y) {
            BlockState wallState = wallBlock.getStateForPlacement(context);
            if (wallState != null && canPlace(context, wallState)) {
                return wallState;
            }
        }
        if (face == attachmentDirection.getOpposite() && face.getAxis() == Direction.Axis.Y) {
            return null;
        }
        BlockState standing = getBlock().getStateForPlacement(context);
        return standing != null && canPlace(context, standing) ? standing : null;
    }
}
