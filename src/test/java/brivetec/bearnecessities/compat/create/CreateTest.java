/*
 * Tests the Create integration. Deployer recipe searches are posted on the NeoForge bus with a
 * two-slot handler, slot 0 holding the processed item and slot 1 the held item, and the tests
 * check which food assembly result the mod supplies. Other tests check the tap and cake tray arm
 * interaction points: which states they accept, and how jars are inserted and extracted with and
 * without simulation. The last test has a bare ArmBlockEntity move a honey jar from one tap to
 * another.
 */
package brivetec.bearnecessities.compat.create;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.TapBlock;
import brivetec.bearnecessities.block.TapFillType;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.item.ModItems;

import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.content.kinetics.deployer.DeployerRecipeSearchEvent;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.RecipeWrapper;

import org.junit.jupiter.api.Test;

class CreateTest {
    @Test
    void deployerAddsHeldFillingsToBreadAndThenToTheSandwich() {
        TestHost.loader();
        // Bread with held cheese turns into a sandwich, which can then take another filling.
        ItemStack sandwich = deploy(new ItemStack(Items.BREAD), new ItemStack(ModItems.CHEESE.get()));
        assertTrue(sandwich.is(ModItems.SANDWICH.get()));
        ItemStack twoLayers = deploy(sandwich, new ItemStack(ModItems.LETTUCE.get()));
        assertEquals(List.of(ModItems.CHEESE.get(), ModItems.LETTUCE.get()),
                twoLayers.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get()).ingredients());
        assertTrue(twoLayers.has(net.minecraft.core.component.DataComponents.FOOD));
    }

    @Test
    void deployerFindsNoFoodForWrongItemsATripleFillingOrAStrongerRecipe() {
        TestHost.loader();
        // No recipe is found for a wrong filling on bread, a filling on a wrong base, or an empty
        // held slot.
        assertNull(search(new ItemStack(Items.BREAD), new ItemStack(Items.DIRT)).getRecipe());
        assertNull(search(new ItemStack(Items.DIRT), new ItemStack(ModItems.CHEESE.get())).getRecipe());
        assertNull(search(new ItemStack(Items.BREAD), ItemStack.EMPTY).getRecipe());
        // A sandwich that already has two cheese layers takes no third one.
        ItemStack twoCheese = deploy(deploy(new ItemStack(Items.BREAD), new ItemStack(ModItems.CHEESE.get())),
                new ItemStack(ModItems.CHEESE.get()));
        assertNull(search(twoCheese, new ItemStack(ModItems.CHEESE.get())).getRecipe());

        ItemStackHandler items = new ItemStackHandler(2);
        items.setStackInSlot(0, new ItemStack(Items.BREAD));
        items.setStackInSlot(1, new ItemStack(ModItems.CHEESE.get()));
        // Builds the event by hand instead of with search, so a rival recipe can be added before
        // it is posted.
        DeployerRecipeSearchEvent event = new DeployerRecipeSearchEvent(new RecipeWrapper(items));
        RecipeHolder<Recipe<?>> stronger = new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("create", "other"),
                null);
        // The test expects a recipe added with priority 200 to remain the event's result after the
        // mod's listener runs. Its value is null because only the id is compared.
        event.addRecipe(() -> Optional.of(stronger), 200);
        NeoForge.EVENT_BUS.post(event);
        assertEquals(stronger.id(), event.getRecipe().id());
    }

    @Test
    void tapArmPointTakesAnEmptyJarAndGivesBackTheJarItHolds() {
        TestHost.loader();
        // Looks up both point types by id in Create's registry. The assertNotNull checks below
        // show they are registered.
        ArmInteractionPointType cakeTray = CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE
                .get(ResourceLocation.fromNamespaceAndPath("bearnecessities", "cake_tray"));
        ArmInteractionPointType tap = CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE
                .get(ResourceLocation.fromNamespaceAndPath("bearnecessities", "tap"));
        assertNotNull(cakeTray);
        assertNotNull(tap);
        BlockState tapState = ModBlocks.TAP.get().defaultBlockState();
        BlockPos pos = TestHost.place(tapState);
        // canCreatePoint decides on the state passed in, not on the block at pos. That is why the
        // cake tray type accepts a cake tray state at the tap's position.
        assertTrue(tap.canCreatePoint(TestHost.level(), pos, tapState));
        assertFalse(tap.canCreatePoint(TestHost.level(), pos, Blocks.STONE.defaultBlockState()));
        assertTrue(cakeTray.canCreatePoint(TestHost.level(), pos, ModBlocks.CAKE_TRAY.get().defaultBlockState()));
        assertFalse(cakeTray.canCreatePoint(TestHost.level(), pos, tapState));

        ArmInteractionPoint point = tap.createPoint(TestHost.level(), pos, tapState);
        // A tap point has one slot, and a tap without a jar yields nothing.
        assertEquals(1, point.getSlotCount(null));
        assertTrue(point.extract(null, 0, 1, false).isEmpty());
        // Dirt is refused, so all 3 come back.
        assertEquals(3, point.insert(null, new ItemStack(Items.DIRT, 3), false).getCount());
        // Simulating with 3 jars accepts one and returns 2, and the block state keeps HAS_JAR
        // false.
        assertEquals(2, point.insert(null, new ItemStack(ModItems.JAR.get(), 3), true).getCount());
        assertFalse(TestHost.level().getBlockState(pos).getValue(TapBlock.HAS_JAR));
        // The real insert accepts one jar and sets HAS_JAR. A further jar is then refused and
        // comes back whole.
        assertEquals(2, point.insert(null, new ItemStack(ModItems.JAR.get(), 3), false).getCount());
        assertTrue(TestHost.level().getBlockState(pos).getValue(TapBlock.HAS_JAR));
        assertEquals(1, point.insert(null, new ItemStack(ModItems.JAR.get()), false).getCount());

        // setJar with HONEY turns the held jar into a honey jar, which is what extraction yields.
        TapBlock.setJar(TestHost.level(), pos, TestHost.level().getBlockState(pos), TapFillType.HONEY);
        // A simulated extract returns the honey jar but keeps the jar in place. Only the real
        // extract clears HAS_JAR.
        assertTrue(point.extract(null, 0, 1, true).is(ModItems.HONEY_JAR.get()));
        assertTrue(TestHost.level().getBlockState(pos).getValue(TapBlock.HAS_JAR));
        assertTrue(point.extract(null, 0, 1, false).is(ModItems.HONEY_JAR.get()));
        assertFalse(TestHost.level().getBlockState(pos).getValue(TapBlock.HAS_JAR));
    }

    @Test
    void armMovesAHoneyJarFromATapToAnEmptyTap() {
        TestHost.loader();
        ArmInteractionPointType tap = CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE
                .get(ResourceLocation.fromNamespaceAndPath("bearnecessities", "tap"));
        BlockState tapState = ModBlocks.TAP.get().defaultBlockState();
        BlockPos from = TestHost.place(tapState);
        BlockPos to = TestHost.place(tapState);
        TapBlock.setJar(TestHost.level(), from, tapState, TapFillType.HONEY);
        // The arm gets its points added directly to its input and output lists. The asserts expect
        // a single tick to take the jar from the input tap and leave it in the output tap, with
        // nothing left held.
        ArmBlockEntity arm = new ArmBlockEntity();
        arm.inputs.add(tap.createPoint(TestHost.level(), from, tapState));
        arm.outputs.add(tap.createPoint(TestHost.level(), to, tapState));
        arm.tick();
        assertFalse(TestHost.level().getBlockState(from).getValue(TapBlock.HAS_JAR));
        assertEquals(TapFillType.HONEY, TestHost.level().getBlockState(to).getValue(TapBlock.FILL));
        assertTrue(arm.heldItem.isEmpty());
    }

    /**
     * Fails with both stacks named when no recipe is found. Otherwise it returns the recipe's
     * result, built with the level's registry access.
     */
    private static ItemStack deploy(ItemStack processed, ItemStack held) {
        RecipeHolder<? extends Recipe<?>> recipe = search(processed, held).getRecipe();
        assertNotNull(recipe, "no deployer recipe for " + processed + " + " + held);
        return recipe.value().getResultItem(TestHost.level().registryAccess());
    }

    private static DeployerRecipeSearchEvent search(ItemStack processed, ItemStack held) {
        ItemStackHandler items = new ItemStackHandler(2);
        items.setStackInSlot(0, processed);
        items.setStackInSlot(1, held);
        // post returns the same event, so callers read the chosen recipe from it.
        return NeoForge.EVENT_BUS.post(new DeployerRecipeSearchEvent(new RecipeWrapper(items)));
    }
}
