/*
 * Runs the mod's crop_debug and crate_debug commands through the server dispatcher from fixed
 * spots, then checks the blocks they place and the first chat line they send back. runAt moves the
 * shared player to the spot facing south and runs the command with the given source. It then
 * restores the player's position and returns the first new message. Each test uses its own spot
 * offset along z.
 */
package brivetec.bearnecessities.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.CropCrateBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.ModCropBlock;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CommandsTest {
    private static final BlockPos STAND = new BlockPos(2550, 64, 50);

    @Test
    void cropDebugPlacesEveryVisibleStageInALineAndFreezesThem() {
        ServerLevel level = TestHost.level();
        // The line holds 36 positions: corn takes west offsets 0 to 4, with the age 7 stage also
        // having an upper half. Offset 5 is a gap, cucumber starts at 6, and pepper age 7 ends the
        // line at 35.
        String feedback = runAt(STAND, "crop_debug", TestHost.player().createCommandSourceStack());
        assertEquals("Placed 31 visible crop stages in one horizontal line.", feedback);
        // Facing south the line runs west, starting 18 blocks east of the player and 4 blocks ahead.
        BlockPos start = STAND.offset(18, 0, 4);
        assertEquals(ModBlocks.CORN_CROP.get().getStateForAge(0), level.getBlockState(start));
        // Each crop sits on farmland at maximum moisture.
        assertEquals(FarmBlock.MAX_MOISTURE, level.getBlockState(start.below()).getValue(FarmBlock.MOISTURE));
        assertEquals(ModBlocks.CORN_CROP.get().getStateForAge(7), level.getBlockState(start.west(4)));
        assertEquals(ModBlocks.CORN_CROP_UPPER.get().getStateForAge(7), level.getBlockState(start.west(4).above()));
        assertTrue(level.getBlockState(start.west(5)).isAir());
        assertEquals(ModBlocks.CUCUMBER_CROP.get().getStateForAge(0), level.getBlockState(start.west(6)));
        assertEquals(ModBlocks.PEPPER_CROP.get().getStateForAge(7), level.getBlockState(start.west(35)));
        assertTrue(level.getBlockState(start.west(36)).isAir());

        BlockPos seedling = start.west(6);
        ModCropBlock cucumber = ModBlocks.CUCUMBER_CROP.get();
        // Bonemeal on a placed stage must leave its age at 0, which keeps the stages frozen.
        cucumber.performBonemeal(level, level.getRandom(), seedling, level.getBlockState(seedling));
        assertEquals(0, level.getBlockState(seedling).getValue(CropBlock.AGE));
    }

    @Test
    void cropDebugNeedsOperatorPermission() {
        ServerPlayer player = TestHost.player();
        BlockPos stand = STAND.offset(0, 0, 40);
        // A permission level 0 source does not get the command. The dispatcher replies with an
        // unknown-command error, and nothing is placed where crop_debug would start.
        CommandSourceStack guest = new CommandSourceStack(player, Vec3.atBottomCenterOf(stand), TestHost.level(), 0,
                "Guest", TestHost.level().getServer(), player);
        String feedback = runAt(stand, "crop_debug", guest);
        assertTrue(feedback.startsWith("Unknown or incomplete command"), feedback);
        BlockState start = TestHost.level().getBlockState(stand.offset(18, 0, 4));
        assertTrue(start.isAir(), start.toString());
    }

    @Test
    void crateDebugPlacesAGridOfCratesInFrontOfThePlayer() {
        BlockPos stand = STAND.offset(0, 0, 80);
        String feedback = runAt(stand, "crate_debug", TestHost.player().createCommandSourceStack());
        assertTrue(feedback.startsWith("Placed "), feedback);
        // The first crate lands directly south of the player, one block ahead.
        assertTrue(TestHost.level().getBlockState(stand.south()).getBlock() instanceof CropCrateBlock);
        // None of the player's received messages may contain the word error.
        assertTrue(TestHost.player().getReceivedMessages().stream().map(Component::getString).noneMatch(s -> s.contains("error")));
    }

    private static String runAt(BlockPos stand, String command, CommandSourceStack source) {
        ServerPlayer player = TestHost.player();
        Vec3 oldPos = player.position();
        float oldYaw = player.getYRot();
        // The message count taken before the command marks where its reply starts.
        int before = player.getReceivedMessages().size();
        try {
            // A yaw of 0 faces south, which fixes the direction the debug layouts run.
            player.moveTo(stand.getX() + 0.5, stand.getY(), stand.getZ() + 0.5, 0F, 0F);
            TestHost.level().getServer().getCommands().performPrefixedCommand(source, "/bearnecessities " + command);
        } finally {
            player.moveTo(oldPos.x, oldPos.y, oldPos.z, oldYaw, 0F);
        }
        // Throws IndexOutOfBoundsException if the command sent no message.
        return player.getReceivedMessages().get(before).getString();
    }
}
