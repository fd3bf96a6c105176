package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.CountertopBlockEntity;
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
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** A framed counter: its body and its top each take a block material, put in by hand and taken out with shears. */
public class CountertopBlock extends BaseEntityBlock implements FramedBlock {
    public static final MapCodec<CountertopBlock> CODEC = simpleCodec(CountertopBlock::new);

    public CountertopBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CountertopBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof CountertopBlockEntity counter)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        CounterSection section = FramedInteractionRegions.isCountertopTop(pos, hitResult)
                ? CounterSection.TOP
                : CounterSection.BODY;
        if (stack.is(Items.SHEARS)) {
            if (!hasCustomMaterial(counter, section)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                dropMaterial(level, pos, getMaterial(counter, section));
                clearMaterial(counter, section);
                level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_REMOVE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }
        if (!(stack.getItem() instanceof BlockItem blockItem)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        BlockState material = blockItem.getBlock().defaultBlockState();
        if (!FramedBlock.isValidMaterial(material) || hasCustomMaterial(counter, section)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            setMaterial(counter, section, material);
            if (player instanceof ServerPlayer serverPlayer) {
                ModAdvancements.onFramedMaterialInserted(serverPlayer, level, pos, material);
                if (counter.hasCustomFiller() && counter.hasCustomTopFiller()) {
                    ModAdvancements.onCounterCustomized(serverPlayer, counter.getFillerState(), counter.getTopFillerState());
                }
            }
            if (!player.hasInfiniteMaterials()) {
                stack.shrink(1);
            }
            level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_INSERT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof CountertopBlockEntity counter) {
                if (counter.hasCustomFiller()) {
                    dropMaterial(level, pos, counter.getFillerState());
                }
                if (counter.hasCustomTopFiller()) {
                    dropMaterial(level, pos, counter.getTopFillerState());
                }
            }
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }

    private static boolean hasCustomMaterial(CountertopBlockEntity counter, CounterSection section) {
        return section == CounterSection.TOP ? counter.hasCustomTopFiller() : counter.hasCustomFiller();
    }

    private static BlockState getMaterial(CountertopBlockEntity counter, CounterSection section) {
        return section == CounterSection.TOP ? counter.getTopFillerState() : counter.getFillerState();
    }

    private static void setMaterial(CountertopBlockEntity counter, CounterSection section, BlockState material) {
        if (section == CounterSection.TOP) {
            counter.setTopFillerState(material);
        } else {
            counter.setFillerState(material);
        }
    }

    private static void clearMaterial(CountertopBlockEntity counter, CounterSection section) {
        if (section == CounterSection.TOP) {
            counter.clearTopFiller();
        } else {
            counter.clearFiller();
        }
    }

    private static void dropMaterial(Level level, BlockPos pos, BlockState material) {
        Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), new ItemStack(material.getBlock()));
    }

    private enum CounterSection {
        BODY,
        TOP
    }
}
