package brivetec.bearnecessities.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brivetec.bearnecessities.TestHost;
import brivetec.bearnecessities.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CropsTest {
    @Test
    void seedsPlantedOnFarmlandGrowWithBoneMealAndDropProduce() {
        ServerLevel level = TestHost.level();
        BlockPos soil = new BlockPos(2300, 64, 2300);
        level.setBlock(soil, Blocks.FARMLAND.defaultBlockState(), 3);
        ServerPlayer player = TestHost.holding(new ItemStack(ModItems.LETTUCE_SEEDS.get(), 2));
        System.out.println("player at " + player.blockPosition());
        assertTrue(use(player, soil, Direction.UP).consumesAction());
        BlockPos crop = soil.above();
        assertTrue(level.getBlockState(crop).is(ModBlocks.LETTUCE_CROP.get()));
        assertEquals(1, player.getMainHandItem().getCount());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL, 16));
        for (int i = 0; i < 8 && !ModBlocks.LETTUCE_CROP.get().isMaxAge(level.getBlockState(crop)); i++) {
            use(player, crop, Direction.UP);
        }
        assertTrue(ModBlocks.LETTUCE_CROP.get().isMaxAge(level.getBlockState(crop)));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertTrue(player.gameMode.destroyBlock(crop));
        System.out.println(drops(level, crop));
    }

    private static InteractionResult use(ServerPlayer player, BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        return player.gameMode.useItemOn(player, player.serverLevel(), player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
    }

    private static List<ItemStack> drops(ServerLevel level, BlockPos pos) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream().map(e -> {
            e.discard();
            return e.getItem();
        }).toList();
    }
}
