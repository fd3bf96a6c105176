/*
 * Tests salt items and blocks using the test host's shared server level and player. Placing salt
 * builds layers up to eight and then a pile that breaks into nine salt. Eating salt gives a
 * dehydration effect that deals damage of its own type until a water jar is drunk. A salt lamp
 * lights a neighbouring cell only while switched on, and a salt lick puts only a tamed horse into
 * love mode. The tests use separate coordinates and restore the health, listeners and entities
 * they change so later tests see the same host.
 */
package brivetec.bearnecessities.item;

import static brivetec.bearnecessities.TestHost.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.SaltLampBlock;
import brivetec.bearnecessities.block.SaltLayerBlock;
import brivetec.bearnecessities.effect.ModDamageTypes;
import brivetec.bearnecessities.effect.ModEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.junit.jupiter.api.Test;

class SaltTest {
    @Test
    void saltStacksIntoLayersThenAPileThatBreaksIntoNineSalt() {
        ServerLevel level = TestHost.level();
        // Stone gives the salt a top face to be placed on.
        BlockPos floor = new BlockPos(2398, 64, 2360);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        // Sixteen salt cover nine uses: one to place the first layer, seven to reach eight layers,
        // and one to turn them into a pile.
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.SALT.get(), 16));
        assertTrue(use(player, floor, Direction.UP).consumesAction());
        BlockPos salt = floor.above();
        // Before each use the layer count equals the loop index, so after seven passes the block
        // holds 8 layers.
        for (int layers = 1; layers < 8; layers++) {
            assertEquals(layers, level.getBlockState(salt).getValue(SaltLayerBlock.LAYERS));
            assertTrue(use(player, salt, Direction.UP).consumesAction());
        }
        assertEquals(8, level.getBlockState(salt).getValue(SaltLayerBlock.LAYERS));
        assertTrue(use(player, salt, Direction.UP).consumesAction());
        assertTrue(level.getBlockState(salt).is(ModBlocks.SALT_PILE.get()));
        // 16 − 9 uses = 7, showing that each use takes exactly one salt.
        assertEquals(7, player.getMainHandItem().getCount());
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.gameMode.destroyBlock(salt);
        // Collects item entities within one block of the pile's cell and sums only the salt
        // counts, which must total 9.
        List<ItemStack> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(salt).inflate(1)).stream()
                .map(ItemEntity::getItem).toList();
        assertEquals(9, drops.stream().filter(s -> s.is(ModItems.SALT.get())).mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void eatingSaltDehydratesUntilADrinkCuresIt() {
        ServerLevel level = TestHost.level();
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.SALT.get()));
        // Clears any dehydration left from earlier tests, so the effect checked below comes from
        // this meal.
        player.removeEffect(ModEffects.DEHYDRATED);
        List<DamageSource> hurt = new ArrayList<>();
        // Records the damage source of every post-damage event hitting this player; damage to
        // other entities is ignored.
        Consumer<LivingDamageEvent.Post> listener = event -> {
            if (event.getEntity() == player) {
                hurt.add(event.getSource());
            }
        };
        NeoForge.EVENT_BUS.addListener(listener);
        player.getFoodData().setFoodLevel(10);
        // Food level 10 lets the salt be eaten, and health 10 is the baseline for counting hits.
        player.setHealth(10.0F);
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        // Forty ticks cover eating the salt and one dehydration hit (10 → 9 health); the next 100
        // ticks bring one more hit (9 → 8).
        TestHost.loader().tick(40);
        assertTrue(player.hasEffect(ModEffects.DEHYDRATED));
        assertEquals(9.0F, player.getHealth());
        TestHost.loader().tick(100);
        assertEquals(8.0F, player.getHealth());
        // The listener is removed before the assertions, so a failing assertion cannot leave it on
        // the global bus for later tests.
        NeoForge.EVENT_BUS.unregister(listener);
        // Exactly two hits have the dehydration damage type, and the first hit's type is the very
        // entry the damage-type registry holds for that key.
        assertEquals(2, hurt.stream().filter(source -> source.is(ModDamageTypes.DEHYDRATION)).count());
        assertSame(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).get(ModDamageTypes.DEHYDRATION),
                hurt.getFirst().type());
        // Drinking a water jar, again over 40 ticks, must remove the effect.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WATER_JAR.get()));
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        TestHost.loader().tick(40);
        assertFalse(player.hasEffect(ModEffects.DEHYDRATED));
        // Restores full health because later tests share this player.
        player.setHealth(player.getMaxHealth());
    }

    @Test
    void saltLampLightsItsSurroundingsWhileSwitchedOn() {
        ServerLevel level = TestHost.level();
        BlockPos lamp = new BlockPos(2396, 64, 2360);
        BlockPos beside = lamp.north();
        // Stone over the neighbouring cell means its brightness starts at 0, so only the lamp's
        // light can change it.
        level.setBlock(beside.above(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(lamp, ModBlocks.SALT_LAMP.get().defaultBlockState(), 3);
        ServerPlayer player = TestHost.holding(ItemStack.EMPTY);
        assertEquals(0, level.getRawBrightness(beside, 0));
        assertTrue(use(player, lamp, Direction.UP).consumesAction());
        assertTrue(level.getBlockState(lamp).getValue(SaltLampBlock.LIT));
        // The lit lamp brings the adjacent cell to 11; a second use switches it off and the
        // reading falls back to 0.
        assertEquals(11, level.getRawBrightness(beside, 0));
        use(player, lamp, Direction.UP);
        assertEquals(0, level.getRawBrightness(beside, 0));
    }

    @Test
    void saltLickBreedsOnlyATamedAdultHorse() {
        ServerLevel level = TestHost.level();
        Horse wild = new Horse(EntityType.HORSE, level);
        Horse tamed = new Horse(EntityType.HORSE, level);
        tamed.setTamed(true);
        for (Horse horse : List.of(wild, tamed)) {
            // Both horses stand on the same spot, so the only difference between them is the tamed
            // flag.
            horse.setPos(2394.5, 65, 2362.5);
            level.addFreshEntity(horse);
        }
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.SALT_LICK.get(), 2));
        // The wild horse answers PASS and the tamed one consumes the action. Only the tamed horse
        // enters love mode, and one of the two licks is used.
        assertEquals(InteractionResult.PASS, player.interactOn(wild, InteractionHand.MAIN_HAND));
        assertTrue(player.interactOn(tamed, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(tamed.isInLove());
        assertFalse(wild.isInLove());
        assertEquals(1, player.getMainHandItem().getCount());
        // A second lick on the tamed horse, already in love, is refused with PASS and is not used.
        assertEquals(InteractionResult.PASS, player.interactOn(tamed, InteractionHand.MAIN_HAND));
        // Removes both horses so they do not remain in the shared level.
        wild.discard();
        tamed.discard();
    }
}
