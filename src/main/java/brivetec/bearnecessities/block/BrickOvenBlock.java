/*
 * Brick oven block that adds a LIT state to the shared machine behaviour and binds it to the oven
 * block entity and its tick method. While lit, it shows crackle sounds, smoke and flame at its
 * front face.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.BrickOvenBlockEntity;
import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/** Brick oven: a machine block that is lit while it burns fuel. */
public class BrickOvenBlock extends AbstractMachineBlock<BrickOvenBlockEntity> {
    public static final MapCodec<BrickOvenBlock> CODEC = simpleCodec(BrickOvenBlock::new);
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public BrickOvenBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Builds on the default already set by the base constructor, so FACING stays NORTH and LIT
        // starts false.
        registerDefaultState(defaultBlockState().setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Keeps FACING in the definition; without it, the base constructor's setValue(FACING, ...)
        // would throw on a missing property.
        super.createBlockStateDefinition(builder);
        builder.add(LIT);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BrickOvenBlockEntity(pos, state);
    }

    @Override
    protected BlockEntityType<BrickOvenBlockEntity> getBlockEntityType() {
        return ModBlockEntities.BRICK_OVEN_BE.get();
    }

    @Override
    protected BlockEntityTicker<BrickOvenBlockEntity> getBlockEntityTicker() {
        // Ticker handed to the base class, which installs it on both client and server.
        return BrickOvenBlockEntity::tick;
    }

    @Override
    protected IItemHandler getItemHandler(BrickOvenBlockEntity oven) {
        return oven.getItemHandler();
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Effects only while lit; an unlit oven shows nothing.
        if (!state.getValue(LIT)) {
            return;
        }
        double x = pos.getX() + 0.5D;
        double y = pos.getY();
        double z = pos.getZ() + 0.5D;
        // Roughly one call in ten plays the crackle, heard only locally through playLocalSound.
        if (random.nextDouble() < 0.1D) {
            level.playLocalSound(x, y, z, ModSounds.BRICK_OVEN_CRACKLE.get(), SoundSource.BLOCKS, 1.0F, 1.0F, false);
        }
        Direction facing = state.getValue(FACING);
        // Random sideways offset in [-0.3, 0.3) along the face.
        double across = random.nextDouble() * 0.6D - 0.3D;
        // Along the facing axis the particle sits 0.52 from the centre, just past the face at 0.5;
        // facing north gives offsetZ = -1 * 0.52 = -0.52 and offsetX = across.
        double offsetX = facing.getAxis() == Direction.Axis.X ? facing.getStepX() * 0.52D : across;
        double offsetZ = facing.getAxis() == Direction.Axis.Z ? facing.getStepZ() * 0.52D : across;
        // Height runs from the block's bottom up to 6/16 of a block.
        double offsetY = random.nextDouble() * 6.0D / 16.0D;
        level.addParticle(ParticleTypes.SMOKE, x + offsetX, y + offsetY, z + offsetZ, 0.0D, 0.0D, 0.0D);
        level.addParticle(ParticleTypes.FLAME, x + offsetX, y + offsetY, z + offsetZ, 0.0D, 0.0D, 0.0D);
    }
}
