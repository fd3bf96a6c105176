/*
 * Registers an operator-level /bearnecessities command with two debug subcommands that build test
 * layouts in front of the player. crop_debug lays one horizontal row of six mod crops, one block
 * per visible growth stage on moist farmland, and passes each crop position to
 * ModCropBlock.freezeDebugCrop. crate_debug fills a square grid with one crop crate for each entry
 * of CropCrateContents, each holding a single matching item. Both report and return how many
 * placements succeeded.
 */
package brivetec.bearnecessities.event;

import brivetec.bearnecessities.block.CornCropBlock;
import brivetec.bearnecessities.block.CropCrateBlock;
import brivetec.bearnecessities.block.CropCrateContents;
import brivetec.bearnecessities.block.CropCrateType;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.ModCropBlock;
import brivetec.bearnecessities.block.entity.CropCrateBlockEntity;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "bearnecessities")
public final class ModCommands {
  private static final int COMMAND_PERMISSION_LEVEL = 2;
  /**
   * The crop row starts 4 blocks ahead of the player, and one empty block separates consecutive
   * crop types.
   */
  private static final int CROP_LINE_DISTANCE = 4;
  private static final int CROP_TYPE_GAP = 1;

  private ModCommands() {}

  @SubscribeEvent
  public static void registerCommands(RegisterCommandsEvent event) {
    CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
    dispatcher.register(Commands.literal("bearnecessities")
        .requires(source -> source.hasPermission(COMMAND_PERMISSION_LEVEL))
        .then(Commands.literal("crate_debug")
            .executes(ModCommands::spawnCrateDebugLine))
        .then(Commands.literal("crop_debug")
            .executes(ModCommands::spawnCropDebugLine)));
  }

  private static int spawnCropDebugLine(CommandContext<CommandSourceStack> context)
      throws CommandSyntaxException {
    CommandSourceStack source = context.getSource();
    ServerPlayer player = source.getPlayerOrException();
    Direction forward = player.getDirection();
    // The row runs toward the player's right, clockwise from the facing direction.
    Direction right = forward.getClockWise();
    List<ModCropBlock> crops = debugCrops();
    int lineLength = cropLineLength(crops);
    // Stepping back by half the length centres the row. For example, a length of 25 shifts by 12,
    // so the 13th block sits straight ahead.
    BlockPos lineStart = player.blockPosition()
        .relative(forward, CROP_LINE_DISTANCE)
        .relative(right, -(lineLength / 2));

    int placed = placeCropDebugLine(player.serverLevel(), lineStart, right, crops);
    source.sendSuccess(() -> Component.literal(
        "Placed " + placed + " visible crop stages in one horizontal line."), false);
    // The placed count becomes the command's integer result.
    return placed;
  }

  public static int placeCropDebugLine(ServerLevel level, BlockPos lineStart, Direction along, List<ModCropBlock> crops) {
    if (!along.getAxis().isHorizontal()) {
      throw new IllegalArgumentException("Crop debug lines must use a horizontal direction");
    }

    int placed = 0;
    int offset = 0;
    for (int cropIndex = 0; cropIndex < crops.size(); cropIndex++) {
      ModCropBlock crop = crops.get(cropIndex);
      for (int age : visibleStageAges(crop)) {
        // offset++ advances one block per stage, keeping each crop's stages contiguous.
        BlockPos cropPos = lineStart.relative(along, offset++);
        // Flag 3 updates neighbours and clients for the moist farmland, while the crop and the
        // block above use client updates only.
        level.setBlock(cropPos.below(),
            Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE), 3);
        // Clears the block above first, so anything left there, such as a corn upper half from an
        // earlier run, is removed over shorter stages.
        level.setBlock(cropPos.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        level.setBlock(cropPos, crop.getStateForAge(age), Block.UPDATE_CLIENTS);

        // Corn at age 5 or more also gets its upper block, at the same age, placed above.
        if (crop instanceof CornCropBlock && age >= 5) {
          level.setBlock(cropPos.above(),
              ModBlocks.CORN_CROP_UPPER.get().getStateForAge(age), Block.UPDATE_CLIENTS);
        }

        ModCropBlock.freezeDebugCrop(level, cropPos);
        placed++;
      }
      // The gap is added only between crop types, not after the last one, matching cropLineLength.
      if (cropIndex < crops.size() - 1) {
        offset += CROP_TYPE_GAP;
      }
    }
    return placed;
  }

  private static List<ModCropBlock> debugCrops() {
    return List.of(
        ModBlocks.CORN_CROP.get(),
        ModBlocks.CUCUMBER_CROP.get(),
        ModBlocks.LETTUCE_CROP.get(),
        ModBlocks.ONION_CROP.get(),
        ModBlocks.TOMATO_CROP.get(),
        ModBlocks.PEPPER_CROP.get());
  }

  /**
   * Keeps the first age at which each new visual stage appears, then replaces the last entry with
   * the max age. For example, if ages 0 to 7 map to stages 0,0,1,1,2,2,3,3, the result is 0,2,4,7
   * instead of 0,2,4,6.
   */
  private static List<Integer> visibleStageAges(ModCropBlock crop) {
    List<Integer> ages = new ArrayList<>();
    int previousStage = -1;
    for (int age = 0; age <= crop.getMaxAge(); age++) {
      int stage = crop.getVisualStage(age);
      if (stage != previousStage) {
        ages.add(age);
        previousStage = stage;
      }
    }
    // Guards set, which would throw on an empty list.
    if (!ages.isEmpty()) {
      ages.set(ages.size() - 1, crop.getMaxAge());
    }
    return ages;
  }

  private static int cropLineLength(List<ModCropBlock> crops) {
    // Sums the stage counts and adds one gap between each pair of crops. For example, six crops
    // with 4 stages each give 24 + 5 = 29.
    int cropCount = crops.stream().mapToInt(ModCropBlock::getVisualStageCount).sum();
    return cropCount + Math.max(0, crops.size() - 1) * CROP_TYPE_GAP;
  }

  private static int spawnCrateDebugLine(CommandContext<CommandSourceStack> context)
      throws CommandSyntaxException {
    CommandSourceStack source = context.getSource();
    ServerPlayer player = source.getPlayerOrException();
    Direction direction = player.getDirection();
    // The grid's first row sits one block in front of the player.
    BlockPos frontCenter = player.blockPosition().relative(direction);

    int placed = placeCrateGrid(player.serverLevel(), frontCenter, direction);
    int side = gridSide(CropCrateContents.all().size());
    source.sendSuccess(() -> Component.literal("Placed " + placed + " crop crates in a " + side + "x" + side + " grid."), false);

    return placed;
  }

  public static int placeCrateGrid(ServerLevel level, BlockPos frontCenter, Direction forward) {
    if (!forward.getAxis().isHorizontal()) {
      throw new IllegalArgumentException("Crate debug grids must use a horizontal direction");
    }

    int side = gridSide(CropCrateContents.all().size());
    Direction right = forward.getClockWise();
    int placed = 0;
    int index = 0;

    for (Map.Entry<Item, CropCrateType> entry : CropCrateContents.all().entrySet()) {
      // Entries fill rows of width side from left to right, each row one block further forward.
      // With 7 entries and side 3, index 4 lands on row 1, column 1, which is one block forward at
      // the centre.
      int row = index / side;
      int column = index % side;
      index++;

      BlockPos position = frontCenter.relative(forward, row)
          .relative(right, column - side / 2);
      BlockState state = ModBlocks.CROP_CRATE.get()
          .defaultBlockState()
          .setValue(CropCrateBlock.FACING, Direction.UP)
          .setValue(CropCrateBlock.CONTENT, entry.getValue());

      // If the block could not be set or no crate block entity appeared, the entry is skipped and
      // not counted.
      if (!level.setBlock(position, state, Block.UPDATE_ALL)
          || !(level.getBlockEntity(position) instanceof CropCrateBlockEntity crate)) {
        continue;
      }

      // Any existing stored stack is extracted first, so slot 0 holds only the newly inserted
      // item.
      ItemStack stored = crate.getStoredStack();
      if (!stored.isEmpty()) {
        crate.getItemHandler().extractItem(0, stored.getCount(), false);
      }
      ItemStack remainder = crate.getItemHandler().insertItem(0, new ItemStack(entry.getKey()), false);
      // The crate is counted only if the single item was fully accepted.
      if (remainder.isEmpty()) {
        placed++;
      }
    }

    return placed;
  }

  /**
   * Returns the smallest square side that fits the count; for example, 10 items give ceil(3.16) =
   * 4. A count of zero or less gives 0.
   */
  public static int gridSide(int itemCount) {
    if (itemCount <= 0) {
      return 0;
    }
    return (int) Math.ceil(Math.sqrt(itemCount));
  }
}
