package brivetec.bearnecessities.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.TriState;

/**
 * Void moss: bonemealing it spreads it to nearby end stone and stone, sometimes
 * with a void moss carpet or void grass on top. Chorus plants can grow on it.
 */
public final class VoidMossBlock extends Block implements BonemealableBlock {

    public VoidMossBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Bonemeal is accepted only with air directly above the moss.
        return level.getBlockState(pos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // 64 random tries in a 9×5×9 box: x and z go from −4 to +4, y from −2 to +2. Positions can
        // repeat, so at most 64 blocks convert.
        for (int i = 0; i < 64; i++) {
            BlockPos target = pos.offset(random.nextInt(9) - 4, random.nextInt(5) - 2, random.nextInt(9) - 4);
            BlockState targetState = level.getBlockState(target);
            // Only stone or end stone with air above is converted; existing moss is skipped, so
            // repeat hits do nothing.
            if ((targetState.is(Blocks.END_STONE) || targetState.is(Blocks.STONE))
                    && level.getBlockState(target.above()).isAir()) {
                level.setBlock(target, this.defaultBlockState(), 3);
                // Sometimes decorate the new patch: a void-moss carpet above, or void grass.
                BlockPos plant = target.above();
                // Roll 0 (1 in 5) places a carpet, 1–2 (2 in 5) place void grass, and 3–4 leave
                // the top bare.
                int roll = random.nextInt(5);
                if (roll == 0) {
                    level.setBlock(plant, ModBlocks.VOID_MOSS_CARPET.get().defaultBlockState(), 3);
                } else if (roll <= 2) {
                    level.setBlock(plant, ModBlocks.VOID_GRASS.get().defaultBlockState(), 3);
                }
            }
        }
    }

    @Override
    public BonemealableBlock.Type getType() {
        return BonemealableBlock.Type.NEIGHBOR_SPREADER;
    }

    @Override
    public TriState canSustainPlant(BlockState state, BlockGetter level, BlockPos soilPosition, Direction facing,
                                    BlockState plant) {
        // Chorus plants can grow on the moss; everything else follows the default rules.
        return plant.is(Blocks.CHORUS_FLOWER) || plant.is(Blocks.CHORUS_PLANT) ? TriState.TRUE : TriState.DEFAULT;
    }
}
