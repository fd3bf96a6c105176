// Stand-in for net.minecraft.world.level.block.FlowerBlock (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block;

import java.util.List;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerBlock extends BushBlock implements SuspiciousEffectHolder {
    protected static final VoxelShape SHAPE = Block.box(5.0D, 0.0D, 5.0D, 11.0D, 10.0D, 11.0D);
    private final SuspiciousStewEffects suspiciousStewEffects;

    public FlowerBlock(Holder<MobEffect> effect, float seconds, BlockBehaviour.Properties properties) {
        this(new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(effect, (int) Math.floor(seconds * 20.0F)))), properties);
    }

    private FlowerBlock(SuspiciousStewEffects suspiciousStewEffects, BlockBehaviour.Properties properties) {
        super(properties);
        this.suspiciousStewEffects = suspiciousStewEffects;
    }

    @Override
    public MapCodec<? extends FlowerBlock> codec() {
        return MapCodec.unit(() -> new FlowerBlock(suspiciousStewEffects, BlockBehaviour.Properties.of()));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Returns the shape unshifted, whereas the game moves it by the block's random horizontal
        // offset.
        return SHAPE;
    }

    @Override
    public SuspiciousStewEffects getSuspiciousEffects() {
        return suspiciousStewEffects;
    }
}
