/*
 * Handles putting filler materials into, and taking them out of, block entities that hold a
 * primary and a secondary framed material. Shears empty the chosen slot and drop the material as
 * one item. A block item whose default state passes FramedBlock.isValidMaterial fills that slot,
 * but only while it is empty. The collection overload applies one change to several holders at
 * once, reading only the first one. World changes run only on the server, while both sides return
 * the same result.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.FramedMaterialHolder;
import brivetec.bearnecessities.sound.ModSounds;

import java.util.Collection;
import java.util.List;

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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class FramedMaterialInteractions {
    /**
     * Chooses which of a holder's two filler states a call reads or writes.
     */
    public enum Slot {
        PRIMARY,
        SECONDARY
    }

    private FramedMaterialInteractions() {
    }

    /**
     * If no holder block entity exists at the position, the click falls through to the default
     * block interaction.
     */
    public static ItemInteractionResult use(
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            ItemStack stack,
            Slot slot) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof FramedMaterialHolder holder) {
            return use(level, pos, player, hand, stack, slot, List.of(holder));
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * An empty collection passes; otherwise one insert or removal is applied to every holder
     * given.
     */
    public static ItemInteractionResult use(
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            ItemStack stack,
            Slot slot,
            Collection<? extends FramedMaterialHolder> holders) {
        if (holders.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // The first holder stands for all of them: only its slot is checked and only its material
        // is dropped.
        FramedMaterialHolder reference = holders.iterator().next();
        if (stack.is(Items.SHEARS)) {
            if (!hasMaterial(reference, slot)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                // A single item is dropped even when several holders are cleared.
                dropMaterial(level, pos, getMaterial(reference, slot));
                holders.forEach(holder -> clearMaterial(holder, slot));
                level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_REMOVE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }

        if (stack.getItem() instanceof BlockItem blockItem) {
            // Only the block's default state is stored, so any properties of the placed variant
            // are not kept.
            BlockState material = blockItem.getBlock().defaultBlockState();
            if (!hasMaterial(reference, slot) && FramedBlock.isValidMaterial(material)) {
                if (!level.isClientSide()) {
                    holders.forEach(holder -> setMaterial(holder, slot, material));
                    if (player instanceof ServerPlayer serverPlayer) {
                        ModAdvancements.onFramedMaterialInserted(serverPlayer, level, pos, material);
                    }
                    // Creative players keep their item.
                    if (!player.hasInfiniteMaterials()) {
                        // One item is consumed however many holders were filled.
                        stack.shrink(1);
                    }
                    level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_INSERT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                }
                return ItemInteractionResult.SUCCESS;
            }
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public static void dropAll(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof FramedMaterialHolder holder) {
            dropAll(level, pos, holder);
        }
    }

    /**
     * Each slot drops an item only when it holds a custom filler; an empty holder drops nothing.
     */
    public static void dropAll(Level level, BlockPos pos, FramedMaterialHolder holder) {
        if (holder.hasCustomFiller()) {
            dropMaterial(level, pos, holder.getFillerState());
        }
        if (holder.hasCustomSecondaryFiller()) {
            dropMaterial(level, pos, holder.getSecondaryFillerState());
        }
    }

    private static boolean hasMaterial(FramedMaterialHolder holder, Slot slot) {
        return slot == Slot.PRIMARY ? holder.hasCustomFiller() : holder.hasCustomSecondaryFiller();
    }

    private static BlockState getMaterial(FramedMaterialHolder holder, Slot slot) {
        return slot == Slot.PRIMARY ? holder.getFillerState() : holder.getSecondaryFillerState();
    }

    private static void setMaterial(FramedMaterialHolder holder, Slot slot, BlockState material) {
        if (slot == Slot.PRIMARY) {
            holder.setFillerState(material);
        } else {
            holder.setSecondaryFillerState(material);
        }
    }

    private static void clearMaterial(FramedMaterialHolder holder, Slot slot) {
        if (slot == Slot.PRIMARY) {
            holder.clearFiller();
        } else {
            holder.clearSecondaryFiller();
        }
    }

    /**
     * Drops one item of the material's block at the position; its state properties are not
     * carried.
     */
    private static void dropMaterial(Level level, BlockPos pos, BlockState material) {
        Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), new ItemStack(material.getBlock()));
    }
}
