/*
 * A horizontal-facing container whose block entity holds items and two frame materials: the body
 * filler and the front, or drawer, filler. On use, the hit point picks the section. Shears remove
 * that section's material, a valid block item fills an empty section, and anything else opens the
 * container menu. Breaking the block drops its contents and any materials it has, and comparators
 * read how full it is.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.FramedDrawerBlockEntity;
import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class FramedDrawerBlock extends BaseEntityBlock implements FramedBlock {
    public static final MapCodec<FramedDrawerBlock> CODEC = simpleCodec(FramedDrawerBlock::new);
    /**
     * FACING is the only block state property, and it defaults to north.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public FramedDrawerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces back toward the player placing it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // Unlike the framed chest, this block renders as a normal model.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FramedDrawerBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Without a drawer entity, the default block interaction runs instead.
        if (!(blockEntity instanceof FramedDrawerBlockEntity drawer)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // A hit on the front region targets the drawer filler; any other hit targets the body
        // filler.
        DrawerSection section = FramedInteractionRegions.isDrawerFront(state, pos, hitResult)
                ? DrawerSection.FRONT
                : DrawerSection.BODY;
        // Shears are checked before block items. Shears on an empty section pass to the default
        // interaction rather than opening the menu.
        if (stack.is(Items.SHEARS)) {
            if (!hasCustomMaterial(drawer, section)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            // The client only reports SUCCESS; the server drops the material as an item, clears
            // it, and plays the sound to everyone nearby, since the player argument is null.
            if (!level.isClientSide()) {
                dropMaterial(level, pos, getMaterial(drawer, section));
                clearMaterial(drawer, section);
                level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_REMOVE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }
        if (stack.getItem() instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            BlockState material = block.defaultBlockState();
            // A section already set must be cleared with shears first. An invalid block, or a
            // block aimed at a filled section, falls through to open the menu; for example, stone
            // on a drawer whose front is already filled opens the drawer.
            if (FramedBlock.isValidMaterial(material) && !hasCustomMaterial(drawer, section)) {
                if (!level.isClientSide()) {
                    setMaterial(drawer, section, material);
                    if (player instanceof ServerPlayer serverPlayer) {
                        ModAdvancements.onFramedMaterialInserted(serverPlayer, level, pos, material);
                        // The customization advancement fires only when this insert leaves both
                        // sections set.
                        if (drawer.hasCustomFiller() && drawer.hasCustomDrawerFiller()) {
                            ModAdvancements.onDrawerCustomized(serverPlayer, drawer.getFillerState(), drawer.getDrawerFillerState());
                        }
                    }
                    // Players with infinite materials keep the item.
                    if (!player.hasInfiniteMaterials()) {
                        stack.shrink(1);
                    }
                    level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_INSERT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                }
                return ItemInteractionResult.SUCCESS;
            }
        }
        // Opens the menu on the server only and counts the opening under the vanilla barrel stat.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(drawer);
            player.awardStat(Stats.OPEN_BARREL);
        }
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Skipped when only the state changes, such as a new FACING, so contents and materials
        // drop only when the block is replaced; super is also called only in that case.
        if (!state.is(newState.getBlock())) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof FramedDrawerBlockEntity drawer) {
                // Items, then each set material, drop as separate stacks.
                Containers.dropContents(level, pos, drawer);
                if (drawer.hasCustomFiller()) {
                    dropMaterial(level, pos, drawer.getFillerState());
                }
                if (drawer.hasCustomDrawerFiller()) {
                    dropMaterial(level, pos, drawer.getDrawerFillerState());
                }
                // Tells comparators to read the signal again now that the contents are gone.
                level.updateNeighbourForOutputSignal(pos, this);
            }
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }

    @Override
    public boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    public int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Uses the vanilla helper to turn the container's fill level into a comparator strength.
        return AbstractContainerMenu.getRedstoneSignalFromBlockEntity(level.getBlockEntity(pos));
    }

    /**
     * These four helpers keep the mapping in one place: FRONT uses the drawer filler and BODY uses
     * the filler.
     */
    private static boolean hasCustomMaterial(FramedDrawerBlockEntity drawer, DrawerSection section) {
        return section == DrawerSection.FRONT ? drawer.hasCustomDrawerFiller() : drawer.hasCustomFiller();
    }

    private static BlockState getMaterial(FramedDrawerBlockEntity drawer, DrawerSection section) {
        return section == DrawerSection.FRONT ? drawer.getDrawerFillerState() : drawer.getFillerState();
    }

    private static void setMaterial(FramedDrawerBlockEntity drawer, DrawerSection section, BlockState material) {
        if (section == DrawerSection.FRONT) {
            drawer.setDrawerFillerState(material);
        } else {
            drawer.setFillerState(material);
        }
    }

    private static void clearMaterial(FramedDrawerBlockEntity drawer, DrawerSection section) {
        if (section == DrawerSection.FRONT) {
            drawer.clearDrawerFiller();
        } else {
            drawer.clearFiller();
        }
    }

    private static void dropMaterial(Level level, BlockPos pos, BlockState material) {
        // Drops one item of the material's block; its state properties are lost because only the
        // block is used.
        Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), new ItemStack(material.getBlock()));
    }

    /**
     * Which of the two material slots a hit targets.
     */
    private enum DrawerSection {
        BODY,
        FRONT
    }
}
