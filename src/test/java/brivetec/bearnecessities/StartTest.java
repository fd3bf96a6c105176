/*
 * Starts the mod through the test host and checks how many entries it registered in each registry;
 * the menu count of 3 matches the three types in ModMenuTypes.
 */
package brivetec.bearnecessities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersTheModsContent() {
        StandInLoader loader = TestHost.loader();
        // These counts must change with any added or removed registration.
        assertEquals(113, loader.registered.get("block"));
        assertEquals(298, loader.registered.get("item"));
        assertEquals(3, loader.registered.get("menu"));
        assertEquals(20, loader.registered.get("block_entity_type"));
    }
}
