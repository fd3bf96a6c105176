/*
 * Checks the client side of the mod. It verifies that every menu and particle type in the mod's
 * namespace has a screen or provider, that the block entity renderers registered in StandInClient
 * are exactly the expected set, and that the boats and straw hat have their renderers or
 * extensions. It checks which render type the tap renderer asks for, and that each machine opens
 * its own screen for the server menu and clears it on close. It also checks stew pot and leaf
 * tints. The last test clicks through the mod's config screen and flips a client config value back
 * and forth.
 */
package brivetec.bearnecessities.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.ClientConfig;
import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.PerpetualStewPotBlock;
import brivetec.bearnecessities.block.TapBlock;
import brivetec.bearnecessities.block.TapFillType;
import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.block.entity.ModFramedBlockEntities;
import brivetec.bearnecessities.block.entity.TapBlockEntity;
import brivetec.bearnecessities.client.renderer.TapBlockEntityRenderer;
import brivetec.bearnecessities.client.screen.BearNecessitiesConfigSectionScreen;
import brivetec.bearnecessities.client.screen.BrickOvenScreen;
import brivetec.bearnecessities.client.screen.PrepStationScreen;
import brivetec.bearnecessities.client.screen.WoodcutterScreen;
import brivetec.bearnecessities.entity.ModEntities;
import brivetec.bearnecessities.item.ModItems;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.loading.StandInClient;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ClientTest {
    @Test
    void eachMenuGetsItsScreenWhenOpenedAndRenderedBlockEntitiesGetRenderers() {
        TestHost.loader();
        // Walks every registered menu id in the bearnecessities namespace, so a new menu without a
        // screen fails and the message names its id.
        BuiltInRegistries.MENU.keySet().stream().filter(id -> id.getNamespace().equals("bearnecessities"))
                .forEach(id -> assertTrue(StandInClient.screens.getRegisteredScreens()
                        .containsKey(BuiltInRegistries.MENU.get(id)), "no screen for " + id));
        // Uses exact set equality, so a renderer added or removed for any block entity must also
        // be added to or removed from this list.
        assertEquals(Set.of(ModBlockEntities.WOODEN_PLATE_BE.get(), ModBlockEntities.TOOL_RACK_BE.get(),
                ModBlockEntities.PLACED_JAR_BE.get(), ModBlockEntities.TAP_BE.get(),
                ModBlockEntities.PERPETUAL_STEW_POT_BE.get(), ModBlockEntities.DISPLAY_ITEM_BE.get(),
                ModBlockEntities.ROASTING_SPIT_BE.get(), ModBlockEntities.FISH_TRAP_BE.get(),
                ModBlockEntities.WICKER_BASKET_BE.get(), ModBlockEntities.PALM_SIGN_BE.get(),
                ModFramedBlockEntities.FRAMED_CHEST_BE.get()), StandInClient.blockEntityRenderers.keySet());
        // Uses containsAll because other entity renderers may be registered too.
        assertTrue(StandInClient.entityRenderers.keySet().containsAll(
                List.of(ModEntities.PALM_BOAT.get(), ModEntities.PALM_CHEST_BOAT.get())));
        BuiltInRegistries.PARTICLE_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("bearnecessities"))
                .forEach(id -> assertTrue(StandInClient.particleProviders.containsKey(
                        BuiltInRegistries.PARTICLE_TYPE.get(id)), "no particle provider for " + id));
        assertTrue(StandInClient.itemExtensions.getItemExtensions().containsKey(ModItems.STRAW_HAT.get()));
        // A tap holding a jar of water is the state whose render types are recorded.
        BlockPos tap = TestHost.place(ModBlocks.TAP.get().defaultBlockState().setValue(TapBlock.HAS_JAR, true)
                .setValue(TapBlock.FILL, TapFillType.WATER));
        List<RenderType> drawn = new ArrayList<>();
        // Builds the renderer with a null context. The buffer lambda records each RenderType that
        // is asked for and returns null, so the check is on the requested types: exactly one,
        // translucent.
        new TapBlockEntityRenderer(null).render((TapBlockEntity) TestHost.level().getBlockEntity(tap), 0.0F,
                new PoseStack(), type -> {
                    drawn.add(type);
                    return null;
                }, 0, 0);
        assertEquals(List.of(RenderType.translucent()), drawn);

        // Map.of iterates in no fixed order, so each machine is checked on its own and the checks
        // must not depend on each other.
        Map<Block, Class<? extends Screen>> machines = Map.of(ModBlocks.BRICK_OVEN.get(), BrickOvenScreen.class,
                ModBlocks.PREP_STATION.get(), PrepStationScreen.class, ModBlocks.WOODCUTTER.get(), WoodcutterScreen.class);
        for (Map.Entry<Block, Class<? extends Screen>> machine : machines.entrySet()) {
            // The menu returned is the server one, and the screen is read from the client
            // afterwards. Matching type and container id show that the screen belongs to this
            // menu.
            AbstractContainerMenu menu = TestHost.open(TestHost.place(machine.getKey().defaultBlockState()));
            Screen screen = Minecraft.getInstance().screen;
            assertInstanceOf(machine.getValue(), screen);
            AbstractContainerScreen<?> menuScreen = (AbstractContainerScreen<?>) screen;
            assertSame(menu.getType(), menuScreen.getMenu().getType());
            assertEquals(menu.containerId, menuScreen.getMenu().containerId);
            // Closing through the player must also clear the client screen before the next machine
            // opens.
            TestHost.player().closeContainer();
            assertNull(Minecraft.getInstance().screen);
        }
    }

    @Test
    void stewPotTintsWithItsIngredientsAndLeavesWithFoliage() {
        TestHost.loader();
        // Full water is the state whose untinted-ingredient color is expected to be 0x3F76E4 on
        // tint index 0.
        BlockPos pos = TestHost.place(ModBlocks.PERPETUAL_STEW_POT.get().defaultBlockState()
                .setValue(PerpetualStewPotBlock.WATER_LEVEL, PerpetualStewPotBlock.MAX_WATER_LEVEL));
        var colors = Minecraft.getInstance().getBlockColors();
        assertEquals(0x3F76E4, colors.getColor(TestHost.level().getBlockState(pos), TestHost.level(), pos, 0));
        // Using a poppy and then a cornflower on the pot adds both as ingredients.
        for (ItemStack flower : List.of(new ItemStack(Items.POPPY), new ItemStack(Items.CORNFLOWER))) {
            TestHost.use(TestHost.holding(flower), pos, Direction.UP);
        }
        int red = DyeColor.RED.getTextureDiffuseColor();
        int blue = DyeColor.BLUE.getTextureDiffuseColor();
        // Averages red and blue channel by channel with integer division and builds no alpha byte.
        // For example, channels 0xB0 and 0x3C give (176 + 60) / 2 = 118 = 0x76.
        int expected = ((red >> 16 & 0xFF) + (blue >> 16 & 0xFF)) / 2 << 16
                | ((red >> 8 & 0xFF) + (blue >> 8 & 0xFF)) / 2 << 8 | ((red & 0xFF) + (blue & 0xFF)) / 2;
        assertEquals(expected, colors.getColor(TestHost.level().getBlockState(pos), TestHost.level(), pos, 0));
        // Tint index 1 gives 0xFFFFFFFF, which is opaque white and so leaves that layer
        // uncoloured.
        assertEquals(0xFFFFFFFF, colors.getColor(TestHost.level().getBlockState(pos), TestHost.level(), pos, 1));

        var itemColors = Minecraft.getInstance().getItemColors();
        ItemStack leaves = new ItemStack(ModItems.FLOWERING_APPLE_LEAVES.get());
        // For the item, layer 0 takes the default foliage color and layer 1 stays white.
        assertEquals(FoliageColor.getDefaultColor(), itemColors.getColor(leaves, 0));
        assertEquals(0xFFFFFFFF, itemColors.getColor(leaves, 1));
        // Passing a null level and position shows the leaves' block color still gives the default
        // foliage color without any world context.
        assertEquals(FoliageColor.getDefaultColor(), colors.getColor(
                ModBlocks.FLOWERING_APPLE_LEAVES.get().defaultBlockState(), null, null, 0));
    }

    @Test
    void configScreenOpensTheModsGroupedSectionWhoseTogglesChangeTheClientConfig() {
        StandInLoader loader = TestHost.loader();
        Minecraft minecraft = Minecraft.getInstance();
        // Gets the config screen factory from the mod container. orElseThrow fails the test if
        // none is registered.
        minecraft.setScreen(loader.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(loader.container, null));
        // Opens the client config type and then the visual section. Pressing the toggle twice must
        // flip the value and then restore it, so no test leaves it changed.
        press(minecraft.screen, "type.client");
        assertInstanceOf(BearNecessitiesConfigSectionScreen.class, minecraft.screen);
        press(minecraft.screen, "configuration.visual");
        boolean before = ClientConfig.USE_RAISED_COUNTERTOP_CAP.get();
        press(minecraft.screen, "useRaisedCountertopCap");
        assertEquals(!before, ClientConfig.USE_RAISED_COUNTERTOP_CAP.get());
        press(minecraft.screen, "useRaisedCountertopCap");
        assertEquals(before, ClientConfig.USE_RAISED_COUNTERTOP_CAP.get());
        // Clears the screen so later tests start with none open.
        minecraft.setScreen(null);
    }

    /** Presses the button on the options row whose label or button text (or its arguments) names {@code text}. */
    private static void press(Screen screen, String text) {
        for (var child : screen.children()) {
            if (child instanceof OptionsList list) {
                for (OptionsList.Entry row : list.children()) {
                    // Matches on the string form of the message contents rather than the shown
                    // text, so a translation key such as type.client can name the row.
                    boolean named = row.left().getMessage().getContents().toString().contains(text)
                            || row.right() != null && row.right().getMessage().getContents().toString().contains(text);
                    // When both sides are buttons the right one is pressed. Only the first
                    // matching row is pressed.
                    if (named && (row.right() instanceof Button || row.left() instanceof Button)) {
                        ((Button) (row.right() instanceof Button ? row.right() : row.left())).onPress();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no row named " + text + " on " + screen);
    }
}
