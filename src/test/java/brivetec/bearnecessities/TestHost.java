package brivetec.bearnecessities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLoader;

/** Starts the mod once per test run through the stand-in loader, with the client side, as in singleplayer. */
public final class TestHost {
    /**
     * Shared by every test class and started on first use.
     */
    private static StandInLoader loader;

    private TestHost() {
    }

    /**
     * synchronized, so tests running in parallel still start the loader only once.
     */
    public static synchronized StandInLoader loader() {
        if (loader == null) {
            // Set before start; ConfigTest.configDir reads this property to find the config files.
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
        // Cleared first, so the given stack is the only thing held.
        player.getInventory().clearContent();
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player;
    }

    /** Places the state at a fresh spot, on a stone floor, away from other tests. */
    public static BlockPos place(BlockState state) {
        // Each call moves 4 blocks along x (1000, 1004, 1008, and so on), so test blocks never
        // touch.
        BlockPos pos = new BlockPos(1000 + next++ * 4, 64, 1000);
        // Flag 3 both updates neighbours and sends the change to clients.
        level().setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        level().setBlock(pos, state, 3);
        return pos;
    }

    /** Right-clicks the face of the block, at the block's centre, with what the player holds. */
    public static InteractionResult use(ServerPlayer player, BlockPos pos, Direction face) {
        return player.gameMode.useItemOn(player, level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** Right-clicks the top of the block with an empty hand and returns the menu the player then has open. */
    public static AbstractContainerMenu open(BlockPos pos) {
        ServerPlayer player = holding(ItemStack.EMPTY);
        use(player, pos, Direction.UP);
        return player.containerMenu;
    }

    /**
     * Never reset, so positions keep growing for the whole run.
     */
    private static int next;
}
