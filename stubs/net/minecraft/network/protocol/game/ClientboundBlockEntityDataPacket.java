// Stand-in for net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket (not served here): only what Bear Necessities calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final BlockEntityType<?> type;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) {
        this.pos = pos;
        this.type = type;
        this.tag = tag;
    }

    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        // A block entity with no level gets an empty tag in this stub, while Minecraft reads that
        // level's registries and fails without one.
        CompoundTag tag = blockEntity.getLevel() == null ? new CompoundTag()
                : blockEntity.getUpdateTag(blockEntity.getLevel().registryAccess());
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity.getType(), tag);
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public CompoundTag getTag() {
        return tag;
    }
}
