/*
 * Holds items in a WickerBasketBlockEntity, renders as a plain model with a smaller-than-full
 * hitbox, and opens the block entity as a menu when used on the server. On breaking, the contents
 * reach the dropped item through the loot parameters. The loot system passes the block entity in,
 * and getDrops copies its contents onto the matching drop.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.WickerBasketBlockEntity;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/** A basket with nine slots; broken, it drops as an item that keeps its contents. */
public class WickerBasketBlock extends BaseEntityBlock {
    /**
     * Rebuilds the block from its properties alone; the block holds no other configuration.
     */
    public static final MapCodec<WickerBasketBlock> CODEC = simpleCodec(WickerBasketBlock::new);
    /**
     * Box units are sixteenths of a block: inset 2 on each side, so 12 by 12 wide, and 9 tall.
     */
    private static final VoxelShape SHAPE = box(2.0D, 0.0D, 2.0D, 14.0D, 9.0D, 14.0D);

    public WickerBasketBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock's own default here is invisible, so the block would not draw its model
        // without this.
        return RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WickerBasketBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu opens only on the server, only for a ServerPlayer, and only if the block entity
        // at pos is a basket; otherwise nothing opens but the result below is still returned.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof WickerBasketBlockEntity basket) {
            serverPlayer.openMenu(basket);
        }
        // SUCCESS on the client, so the arm swings; CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    // The dropped basket carries the block entity's contents.
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // The loot table chooses what drops; this method only edits that list.
        List<ItemStack> drops = super.getDrops(state, params);
        // BLOCK_ENTITY is optional; when it is absent the drops are returned with no contents
        // attached.
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof WickerBasketBlockEntity basket) {
            for (ItemStack drop : drops) {
                // Only stacks of this block's own item take the contents; other drops from the
                // table stay unchanged.
                if (drop.is(asItem())) {
                    // The CONTAINER component on the stack is what carries the basket's items once
                    // it is an item.
                    drop.set(DataComponents.CONTAINER, basket.getContents());
                }
            }
        }
        return drops;
    }
}
