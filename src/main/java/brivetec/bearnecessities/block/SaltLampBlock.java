/*
 * Lamp block whose only state is LIT, flipped by an empty-handed click on the server and read back
 * as light output. The light level comes from getLightEmission per state, so switching the lamp
 * changes brightness without a second block.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/** A salt lamp, switched on and off by hand; it gives light while {@link #LIT}. */
public class SaltLampBlock extends Block {
    public static final MapCodec<SaltLampBlock> CODEC = simpleCodec(SaltLampBlock::new);
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    /**
     * On the 0 to 15 light scale.
     */
    private static final int LIGHT_LEVEL = 12;

    public SaltLampBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placed lamps start switched off.
        registerDefaultState(stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return state.getValue(LIT) ? LIGHT_LEVEL : 0;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide()) {
            // cycle flips the boolean, so each click alternates between on and off.
            BlockState toggled = state.cycle(LIT);
            // UPDATE_ALL notifies neighbours and sends the new state to clients.
            level.setBlock(pos, toggled, Block.UPDATE_ALL);
            level.playSound(null, pos, ModSounds.SALT_LAMP_TOGGLE.get(), SoundSource.BLOCKS, 0.6F,
                    toggled.getValue(LIT) ? 1.1F : 0.9F);
        }
        // The client reports success without changing anything; the server's state change reaches
        // it through the block update.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
