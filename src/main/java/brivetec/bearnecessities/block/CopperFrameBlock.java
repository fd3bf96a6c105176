package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.CopperFrameBlockEntity;
import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** A copper frame cube filled with one block material; the slab and stairs share its interactions. */
public class CopperFrameBlock extends Block implements CopperFrameBlockBase, EntityBlock {
    public static final MapCodec<CopperFrameBlock> CODEC = simpleCodec(CopperFrameBlock::new);

    public CopperFrameBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CopperFrameBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return useFrame(stack, level, pos, player);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock())) {
            dropFiller(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /** Puts a block material into the frame, or takes it out with shears. */
    static ItemInteractionResult useFrame(ItemStack stack, Level level, BlockPos pos, Player player) {
        if (!(level.getBlockEntity(pos) instanceof CopperFrameBlockEntity frame)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (stack.is(Items.SHEARS)) {
            if (!frame.hasCustomFiller()) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                dropMaterial(level, pos, frame.getFillerState());
                frame.clearFiller();
                level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_REMOVE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }
        if (!(stack.getItem() instanceof BlockItem blockItem)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        BlockState material = blockItem.getBlock().defaultBlockState();
        if (!FramedBlock.isValidMaterial(material) || frame.hasCustomFiller()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            frame.setFillerState(material);
            if (player instanceof ServerPlayer serverPlayer) {
                ModAdvancements.onFramedMaterialInserted(serverPlayer, level, pos, material);
            }
            if (!player.hasInfiniteMaterials()) {
                stack.shrink(1);
            }
            level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_INSERT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return ItemInteractionResult.SUCCESS;
    }

    static void dropFiller(Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof CopperFrameBlockEntity frame && frame.hasCustomFiller()) {
            dropMaterial(level, pos, frame.getFillerState());
        }
    }

    private static void dropMaterial(Level level, BlockPos pos, BlockState material) {
        Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), new ItemStack(material.getBlock()));
    }
}
