/*
 * Framed furniture block of the STOOL type; all behaviour comes from FramedFurnitureBlock, and
 * this class supplies only its codec and a fixed display name.
 */
package brivetec.bearnecessities.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class FramedStoolBlock extends FramedFurnitureBlock {
    /**
     * Built from the properties-only constructor and returned by codec() for block serialization.
     */
    public static final MapCodec<FramedStoolBlock> CODEC = simpleCodec(FramedStoolBlock::new);

    public FramedStoolBlock(BlockBehaviour.Properties properties) {
        super(properties, FurnitureType.STOOL);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public MutableComponent getName() {
        // A literal component, so this name is not looked up in language files.
        return Component.literal("Framed Stool");
    }
}
