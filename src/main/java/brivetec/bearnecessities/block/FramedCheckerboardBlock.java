/*
 * Framed block whose two materials form a checkerboard: each click is mapped to a quadrant of the
 * hit face, and that quadrant chooses the primary or secondary slot passed to
 * FramedMaterialInteractions.use. Each position gets its own FramedMaterialBlockEntity to hold the
 * materials. When the block is replaced by a different block, dropAll runs before the superclass
 * cleanup.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.FramedMaterialBlockEntity;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** A framed block with a checkerboard of two materials: diagonally opposite quadrants of a face share one. */
public class FramedCheckerboardBlock extends Block implements FramedBlock, EntityBlock {
    /**
     * simpleCodec rebuilds the block from its Properties alone, because the constructor takes no
     * other arguments.
     */
    public static final MapCodec<FramedCheckerboardBlock> CODEC = simpleCodec(FramedCheckerboardBlock::new);

    public FramedCheckerboardBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FramedMaterialBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The handler's result is returned as it is, with no fall-back to Block's default item
        // handling.
        return FramedMaterialInteractions.use(level, pos, player, hand, stack, slotFor(pos, hitResult));
    }

    // The same quadrant rule as FramedMaterialBlockEntity uses for texture cycling.
    private static FramedMaterialInteractions.Slot slotFor(BlockPos pos, BlockHitResult hitResult) {
        // The hit point is taken relative to the block's minimum corner, so for a hit on this
        // block each coordinate lies in 0..1.
        Vec3 local = hitResult.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ());
        Direction face = hitResult.getDirection();
        double u;
        double v;
        // Each face is projected onto the two axes that lie in it: top and bottom faces use x and
        // z, north and south faces use x and y, east and west faces use z and y.
        if (face.getAxis() == Direction.Axis.Y) {
            u = local.x;
            v = local.z;
        } else if (face.getAxis() == Direction.Axis.Z) {
            u = local.x;
            v = local.y;
        } else {
            u = local.z;
            v = local.y;
        }
        // A hit is primary when it is on the same side of both midlines, and secondary otherwise.
        // For example, local x 0.3 and z 0.7 on a top face gives true != false, so SECONDARY,
        // while x 0.2 and z 0.1 gives PRIMARY. A value of exactly 0.5 counts as the upper half.
        return (u < 0.5D) != (v < 0.5D)
                ? FramedMaterialInteractions.Slot.SECONDARY
                : FramedMaterialInteractions.Slot.PRIMARY;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block triggers dropAll, so state changes within this same block
        // keep the materials.
        if (!state.is(newState.getBlock())) {
            FramedMaterialInteractions.dropAll(level, pos);
        }
        // super runs after dropAll because the superclass removes the block entity when the block
        // changes, and dropAll must still find it at pos.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
