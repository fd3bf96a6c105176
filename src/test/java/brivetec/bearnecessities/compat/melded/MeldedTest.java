/*
 * Checks the Melded-based scythe: its stats, harvest area and sweep range come from the head and
 * handle materials on the stack, edible and poisonous material modifiers act when the scythe is
 * eaten or swung, and a thrown hit does not poison. Each test builds a stack with scythe(), which
 * writes the two material data components. It then puts the stack in the shared TestHost player's
 * hand and ticks the host before asserting. The two test materials are registered during class
 * initialisation, so every test can use them.
 */
package brivetec.bearnecessities.compat.melded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;

import java.util.Map;

import jf.crimson.melded.material.ToolMaterialDefinition;
import jf.crimson.melded.material.ToolMaterialRegistry;
import jf.crimson.melded.registry.ModDataComponents;
import jf.crimson.melded.tool.MeldedToolType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class MeldedTest {
    /**
     * Ids in the melded namespace used as head or handle materials; unlike BERRY and NIGHTSHADE,
     * this class does not register them.
     */
    private static final ResourceLocation IRON = ResourceLocation.fromNamespaceAndPath("melded", "iron");
    private static final ResourceLocation WOOD = ResourceLocation.fromNamespaceAndPath("melded", "wood");
    private static final ResourceLocation NETHERITE = ResourceLocation.fromNamespaceAndPath("melded", "netherite");
    /**
     * Registered through material() during class initialisation, before any test runs. Each one
     * carries a single modifier id, so its effect is tested on its own.
     */
    private static final ResourceLocation BERRY = material("test_berry", EdibleModifier.ID);
    private static final ResourceLocation NIGHTSHADE = material("test_nightshade", PoisonousModifier.ID);

    @Test
    void meldedScytheTakesItsStatsAndHarvestReachFromItsMaterials() {
        // Calls the loader first so the host is set up before the item registry is read.
        TestHost.loader();
        assertSame(MeldedCompat.SCYTHE.get(),
                BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("bearnecessities", "melded_scythe")));
        ServerPlayer player = TestHost.holding(scythe(IRON, WOOD));
        // Ticks once so the held stack has been applied to the player before its attributes and
        // the stack are read.
        TestHost.loader().tick(1);
        ItemStack held = player.getMainHandItem();
        assertSame(MeldedCompat.scytheToolType(), MeldedToolType.fromStack(held));
        // Iron head on a wood handle gives 250 durability, 3.0 attack damage, harvest level 2, the
        // default sweep range and 6 harvest positions around the origin.
        assertEquals(250, held.getMaxDamage());
        assertEquals(3.0D, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-6);
        assertEquals(2, ScytheToolStats.harvestLevel(held));
        assertEquals(ScytheToolStats.DEFAULT_SWEEP_RANGE, ScytheToolStats.sweepRange(held), 1.0E-6);
        assertEquals(6, MeldedCompat.SCYTHE.get().harvestPositions(player, BlockPos.ZERO).size());

        // A netherite head raises the harvest level to 4 and the harvest area to 12 positions,
        // while narrowing the sweep below the default.
        player = TestHost.holding(scythe(NETHERITE, IRON));
        TestHost.loader().tick(1);
        assertEquals(4, ScytheToolStats.harvestLevel(player.getMainHandItem()));
        assertEquals(12, MeldedCompat.SCYTHE.get().harvestPositions(player, BlockPos.ZERO).size());
        assertTrue(ScytheToolStats.sweepRange(player.getMainHandItem()) < ScytheToolStats.DEFAULT_SWEEP_RANGE);
    }

    @Test
    void eatingAnEdibleScytheFeedsByItsLevelAndWearsIt() {
        // Berry head on wood: food goes from the 10 set in eat() to 12. The scythe takes 5 percent
        // of its max durability, integer-divided, as damage, and gives no poison.
        ServerPlayer player = eat(scythe(BERRY, WOOD));
        assertEquals(12, player.getFoodData().getFoodLevel());
        ItemStack held = player.getMainHandItem();
        assertEquals(held.getMaxDamage() * 5 / 100, held.getDamageValue());
        assertNull(player.getEffect(MobEffects.POISON));

        // Two berry parts give 14, so each edible level adds 2 food.
        player = eat(scythe(BERRY, BERRY));
        assertEquals(14, player.getFoodData().getFoodLevel());

        // A nightshade head still feeds through its berry handle (12) but also poisons the eater.
        player = eat(scythe(NIGHTSHADE, BERRY));
        assertEquals(12, player.getFoodData().getFoodLevel());
        assertNotNull(player.getEffect(MobEffects.POISON));

        // Without an edible material, food stays at 10 and the scythe takes no damage.
        player = eat(scythe(IRON, WOOD));
        assertEquals(10, player.getFoodData().getFoodLevel());
        assertEquals(0, player.getMainHandItem().getDamageValue());
    }

    @Test
    void poisonousScythePoisonsWhatItHitsDirectlyLongerPerLevel() {
        // Durations are in ticks: one poisonous part gives 100 and two give 140, so each further
        // level adds 40. -1 means the horse had no poison. A thrown hit with the same scythe also
        // gives -1.
        assertEquals(100, poisonAfterHit(scythe(NIGHTSHADE, WOOD), false));
        assertEquals(140, poisonAfterHit(scythe(NIGHTSHADE, NIGHTSHADE), false));
        assertEquals(-1, poisonAfterHit(scythe(IRON, WOOD), false));
        assertEquals(-1, poisonAfterHit(scythe(NIGHTSHADE, WOOD), true));
    }

    /**
     * Spawns a horse at a fixed spot and lets 30 ticks pass. It then hits the horse with the held
     * scythe, either directly or through a thrown damage source that carries a snowball. Returns
     * the horse's poison duration in ticks, or -1 when it has none.
     */
    private static int poisonAfterHit(ItemStack scythe, boolean thrown) {
        ServerPlayer player = TestHost.holding(scythe);
        // Clears poison that an earlier eat() may have left, so the check below sees only the
        // result of this hit.
        player.removeEffect(MobEffects.POISON);
        Horse horse = new Horse(EntityType.HORSE, TestHost.level());
        horse.setPos(2640.5, 64, 10.5);
        TestHost.level().addFreshEntity(horse);
        TestHost.loader().tick(30);
        if (thrown) {
            horse.hurt(TestHost.level().damageSources().thrown(new Snowball(TestHost.level(), player), player), 2.0F);
        } else {
            player.attack(horse);
        }
        MobEffectInstance poison = horse.getEffect(MobEffects.POISON);
        // Discards the horse before returning so later calls do not meet it in the level.
        horse.discard();
        assertNull(player.getEffect(MobEffects.POISON));
        return poison == null ? -1 : poison.getDuration();
    }

    /**
     * Pins food at 10 so gains are read against a known base. The tests expect that starting to
     * use the main hand and ticking once finishes eating.
     */
    private static ServerPlayer eat(ItemStack scythe) {
        ServerPlayer player = TestHost.holding(scythe);
        player.removeEffect(MobEffects.POISON);
        TestHost.loader().tick(1);
        player.getFoodData().setFoodLevel(10);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        TestHost.loader().tick(1);
        return player;
    }

    /**
     * Writes the head and handle ids into the stack's data components as given.
     */
    private static ItemStack scythe(ResourceLocation head, ResourceLocation handle) {
        TestHost.loader();
        ItemStack stack = new ItemStack(MeldedCompat.SCYTHE.get());
        stack.set(ModDataComponents.HEAD_MATERIAL.get(), head);
        stack.set(ModDataComponents.HANDLE_MATERIAL.get(), handle);
        return stack;
    }

    /**
     * Registers a material under the bearnecessities namespace with fixed definition values and
     * the given modifier, then returns its id. Both test materials share the same numbers, so only
     * the modifier differs between them.
     */
    private static ResourceLocation material(String name, ResourceLocation modifier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("bearnecessities", name);
        ToolMaterialRegistry.register(id, new ToolMaterialDefinition(2,
                new ToolMaterialDefinition.HeadStats(1, 1.0D, 1.0D, 100, 10), modifier, Map.of()));
        return id;
    }
}
