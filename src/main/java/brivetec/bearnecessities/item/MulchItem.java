/*
 * Turns farmland into the mod's fertilized farmland, keeping its moisture, when mulch is used on
 * farmland or on a crop standing on it. useOn() finds the target through findFarmlandTarget(),
 * swaps the block on the server, schedules a tick on it after the configured mulch duration, takes
 * one mulch unless the player is in creative build mode, and plays a sound. Clicking a crop rather
 * than the farmland itself also grants a criterion of the well-fertilized advancement.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.BearNecessities;
import brivetec.bearnecessities.ServerConfig;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.sound.ModSounds;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class MulchItem extends Item {
    /**
     * How many blocks below a clicked natural crop/plant we should look when searching for farmland.
     */
    private static final int MAX_CROP_DEPTH = 2;

    /**
     * Looked up when awarding; if the server has no such advancement, only a warning is logged.
     */
    private static final ResourceLocation WELL_FERTILIZED
            = ResourceLocation.fromNamespaceAndPath("bearnecessities", "bear_necessities/well_fertilized");

    public MulchItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();

        BlockState clickedState = level.getBlockState(context.getClickedPos());
        // Taken from the clicked block before any change, so the advancement depends on what was
        // clicked, not on the farmland found below.
        boolean usedOnCrop = isCropLike(clickedState);

        // Null means the click was on neither farmland nor a crop with farmland close beneath; the
        // item then passes.
        BlockPos farmlandPos = findFarmlandTarget(level, context.getClickedPos());
        if (farmlandPos == null) return InteractionResult.PASS;

        BlockState farmland = level.getBlockState(farmlandPos);
        if (!farmland.is(Blocks.FARMLAND)) return InteractionResult.PASS;

        // The client reports success at once; every world and inventory change happens on the
        // server below.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        // Copied so a wet field stays wet: moisture 7 stays 7 on the fertilized block.
        int moisture = farmland.getValue(FarmBlock.MOISTURE);

        BlockState fertilized = ModBlocks.FERTILIZED_FARMLAND.get()
                .defaultBlockState().setValue(FarmBlock.MOISTURE, moisture);

        // When the block cannot be set, nothing is scheduled or consumed.
        if (!level.setBlock(farmlandPos, fertilized, Block.UPDATE_ALL)) {
            return InteractionResult.FAIL;
        }

        // Schedule the fertilized farmland's tick after the configured mulch duration
        level.scheduleTick(farmlandPos, ModBlocks.FERTILIZED_FARMLAND.get(), ServerConfig.getMulchDurationTicks());

        // With no player the mulch is always consumed; only creative players keep it.
        Player player = context.getPlayer();
        ItemStack mulch = context.getItemInHand();
        if (player == null || !player.getAbilities().instabuild) {
            mulch.shrink(1);
        }

        level.playSound(null, farmlandPos, ModSounds.MULCH_APPLY.get(), SoundSource.BLOCKS, 1.0f, 1.0f);

        if (usedOnCrop && player instanceof ServerPlayer serverPlayer) {
            awardWellFertilized(serverPlayer);
        }

        // CONSUME on the server, paired with the client's SUCCESS above.
        return InteractionResult.CONSUME;
    }

    /**
     * Returns the clicked block if it is farmland; for a crop-like block it walks down at most
     * MAX_CROP_DEPTH blocks from the one below, returning the first farmland and stopping at
     * anything neither farmland nor crop-like. Example: a two-block crop clicked at its top checks
     * the lower half, then finds the farmland on the second step.
     */
    @Nullable
    private static BlockPos findFarmlandTarget(Level level, BlockPos clickedPos) {
        BlockState clickedState = level.getBlockState(clickedPos);
        if (clickedState.is(Blocks.FARMLAND)) {
            return clickedPos;
        }
        if (!isCropLike(clickedState)) {
            return null;
        }

        BlockPos cursor = clickedPos.below();
        for (int depth = 0; depth < MAX_CROP_DEPTH; depth++) {
            BlockState state = level.getBlockState(cursor);
            if (state.is(Blocks.FARMLAND)) {
                return cursor;
            }
            if (!isCropLike(state)) {
                break;
            }
            cursor = cursor.below();
        }
        return null;
    }

    private static boolean isCropLike(BlockState state) {
        // Crop-like means in the maintains-farmland tag or any CropBlock subclass.
        return state.is(BlockTags.MAINTAINS_FARMLAND) || state.getBlock() instanceof CropBlock;
    }

    /**
     * Grants only the use_mulch_on_crop criterion; without a server it returns quietly.
     */
    private static void awardWellFertilized(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        AdvancementHolder advancement = server.getAdvancements().get(WELL_FERTILIZED);
        if (advancement == null) {
            BearNecessities.LOGGER.warn(
                    "Could not find advancement {} while awarding criterion use_mulch_on_crop",
                    WELL_FERTILIZED
            );
            return;
        }
        player.getAdvancements().award(advancement, "use_mulch_on_crop");
    }
}
