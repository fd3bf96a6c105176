package brivetec.bearnecessities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.block.CropCrateBlock;
import brivetec.bearnecessities.block.CropCrateContents;
import brivetec.bearnecessities.block.CropCrateType;
import brivetec.bearnecessities.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersTheModAndBootstrapsCommonSetup() {
        StandInLoader loader = TestHost.loader();
        assertEquals(113, loader.registered.get("block"));
        assertEquals(298, loader.registered.get("item"));
        assertEquals(3, loader.registered.get("menu"));
        assertEquals(20, loader.registered.get("block_entity_type"));
        assertEquals(CropCrateType.CORN, CropCrateContents.getType(new ItemStack(ModItems.CORN.get())));
        assertFalse(CropCrateContents.all().isEmpty());
    }

    @Test
    void crateDebugCommandPlacesCratesAndSaysSo() {
        StandInLoader loader = TestHost.loader();
        int before = loader.player.getReceivedMessages().size();
        loader.runCommand("/bearnecessities crate_debug");
        String feedback = loader.player.getReceivedMessages().get(before).getString();
        assertTrue(feedback.startsWith("Placed "), feedback);
        BlockPos origin = loader.player.blockPosition();
        boolean found = false;
        for (int x = -12; x <= 12; x++) {
            for (int y = -2; y <= 4; y++) {
                for (int z = -12; z <= 12; z++) {
                    found |= loader.level.getBlockState(origin.offset(x, y, z)).getBlock() instanceof CropCrateBlock;
                }
            }
        }
        assertTrue(found, "no crop crate near the operator");
        assertTrue(loader.player.getReceivedMessages().stream().map(Component::getString).noneMatch(s -> s.contains("error")));
    }
}
