/*
 * Tests the mod's server and client config in the running test host. The first two tests send
 * server config updates as packets and check the applied values, the saved file, the operator
 * check, clamping and client-side sync. Each restores DEFAULTS in a finally block so later tests
 * see the usual server settings. The third test edits the client config file, reloads it and
 * checks that dietary tooltips disappear, then writes the original text back and reloads again.
 */
package brivetec.bearnecessities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.entity.PrepStationBlockEntity;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.network.ServerConfigPayloadData;
import brivetec.bearnecessities.network.SyncServerConfigPayload;
import brivetec.bearnecessities.network.UpdateServerConfigPayload;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * Server values sent back after each server test. The assertions show that the first field is
     * the machine recipe filter, the second the mulch growth multiplier and the third the mulch
     * duration in ticks.
     */
    private static final ServerConfigPayloadData DEFAULTS = new ServerConfigPayloadData(true, 1.2D, 48000, true, true);

    @Test
    void operatorsUpdateIsAppliedSavedToTheFileAndUsedByTheMachines() throws IOException {
        BlockPos station = TestHost.place(ModBlocks.PREP_STATION.get().defaultBlockState());
        PrepStationBlockEntity prep = (PrepStationBlockEntity) TestHost.level().getBlockEntity(station);
        // With the filter enabled, a fresh prep station accepts pineapple rings as a filter.
        assertTrue(prep.canUseRecipeFilter(ModItems.PINEAPPLE_RINGS.get()));
        try {
            // The assertions right after sending rely on the update being handled before
            // sendToServer returns.
            PacketDistributor.sendToServer(new UpdateServerConfigPayload(new ServerConfigPayloadData(false, 2.0D, 20, true, true)));
            assertFalse(ServerConfig.isMachineRecipeFilterEnabled());
            assertEquals(2.0D, ServerConfig.getMulchGrowthMultiplier());
            // Reads the saved server file to show the values were written to disk, not only held
            // in memory.
            String file = Files.readString(configDir().resolve("bearnecessities-server.toml"));
            assertTrue(file.contains("enableMachineRecipeFilter = false") && file.contains("mulchDurationTicks = 20"), file);
            // An existing station must see the change without being placed again.
            assertFalse(prep.canUseRecipeFilter(ModItems.PINEAPPLE_RINGS.get()));
        } finally {
            PacketDistributor.sendToServer(new UpdateServerConfigPayload(DEFAULTS));
        }
    }

    @Test
    void updatesNeedOperatorsAreClampedAndSyncsApplyOnTheClient() {
        TestHost.loader();
        // A player built directly from a profile. The test expects its update to be ignored
        // because it is not an operator.
        ServerPlayer guest = new ServerPlayer(TestHost.level().getServer(), TestHost.level(),
                new GameProfile(UUID.nameUUIDFromBytes("Guest".getBytes()), "Guest"));
        ServerConfigPayloadData before = ServerConfigPayloadData.current();
        try {
            NetworkRegistry.handleOnServer(new UpdateServerConfigPayload(new ServerConfigPayloadData(false, 3.0D, 100, true, true)), guest);
            assertEquals(before, ServerConfigPayloadData.current());

            // Out-of-range values: the assertions expect 99.0 to be clamped to 16.0 and 5 ticks to
            // be raised to 20.
            PacketDistributor.sendToServer(new UpdateServerConfigPayload(new ServerConfigPayloadData(true, 99.0D, 5, true, true)));
            assertEquals(16.0D, ServerConfig.getMulchGrowthMultiplier());
            assertEquals(20, ServerConfig.getMulchDurationTicks());

            // A sync sent to the client replaces all current values, including the last flag set
            // to false.
            PacketDistributor.sendToPlayer(TestHost.player(), new SyncServerConfigPayload(new ServerConfigPayloadData(false, 1.5D, 400, true, false)));
            assertEquals(new ServerConfigPayloadData(false, 1.5D, 400, true, false), ServerConfigPayloadData.current());
        } finally {
            PacketDistributor.sendToServer(new UpdateServerConfigPayload(DEFAULTS));
        }
    }

    @Test
    void clientConfigFileTurnsTheDietTooltipOff() throws IOException {
        TestHost.loader();
        // Edits the real client config file, so the original text is kept for the finally block.
        Path file = configDir().resolve("bearnecessities-client.toml");
        String original = Files.readString(file);
        assertTrue(original.contains("showDietaryTooltips = true"), original);
        assertTrue(tooltip(ModItems.LETTUCE.get()).stream().anyMatch(line -> line.getString().contains("diet.vegan")));
        try {
            Files.writeString(file, original.replace("showDietaryTooltips = true", "showDietaryTooltips = false"));
            // Reloads client configs from disk so the edited flag takes effect.
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir());
            // Matching "diet." checks that no diet line of any kind remains, not just the vegan
            // one.
            assertTrue(tooltip(ModItems.LETTUCE.get()).stream().noneMatch(line -> line.getString().contains("diet.")));
        } finally {
            Files.writeString(file, original);
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir());
        }
    }

    private static List<Component> tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        // Posts the tooltip event with an empty line list, so the returned lines are only what
        // event listeners added.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), TestHost.player(), lines, TooltipFlag.NORMAL,
                Item.TooltipContext.EMPTY));
        return lines;
    }

    private static Path configDir() {
        // Config directory under the run directory named by a system property, falling back to
        // "run" when the property is unset.
        return Paths.get(System.getProperty("standin.run", "run"), "config");
    }
}
