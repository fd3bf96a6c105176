package brivetec.bearnecessities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLoader;

/** Starts the mod once per test run through the stand-in loader, with the client side, as in singleplayer. */
public final class TestHost {
    private static StandInLoader loader;

    private TestHost() {
    }

    public static synchronized StandInLoader loader() {
        if (loader == null) {
            System.setProperty("standin.run", "target/test-run");
            loader = StandInLoader.start(Dist.CLIENT, System.out);
        }
        return loader;
    }

    public static ServerLevel level() {
        return loader().level;
    }

    public static ServerPlayer player() {
        return loader().player;
    }

    /** Clears the player's inventory and puts the stack in the main hand. */
    public static ServerPlayer holding(ItemStack stack) {
        ServerPlayer player = player();
        player.getInventory().clearContent();
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, stack);
        return player;
    }

    /** Places the state at a fresh spot, on a stone floor, away from other tests. */
    public static BlockPos place(BlockState state) {
        BlockPos pos = new BlockPos(1000 + next++ * 4, 64, 1000);
        level().setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        level().setBlock(pos, state, 3);
        return pos;
    }

    private static int next;
}
