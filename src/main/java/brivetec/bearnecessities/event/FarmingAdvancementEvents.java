/*
 * Awards farming advancement criteria from server-side player events. Crafting and corn placement
 * award at once. Herb bag use, full-area scythe reaping and shearing fruiting leaves are checked
 * in two steps. First, a highest-priority interaction handler stores a per-player snapshot in one
 * of three maps. Then the player's next post-tick removes that entry and awards only if the stats
 * or blocks changed as expected. Logging out clears leftover snapshots, and award resolves the
 * advancement id under the bear_necessities folder before granting one criterion.
 */
package brivetec.bearnecessities.event;

import brivetec.bearnecessities.BearNecessities;
import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.FruitLeavesBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.TallCornBlock;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.item.ScytheItem;
import brivetec.bearnecessities.item.WateringCanItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "bearnecessities")
public final class FarmingAdvancementEvents {
  /**
   * Prefix for advancement paths, so "time_to_plow" resolves to
   * bearnecessities:bear_necessities/time_to_plow.
   */
  private static final String FOLDER = "bear_necessities/";
  /**
   * A scythe swing counts as full-area reaping only when it covers more than this many positions,
   * so 3 or fewer never qualify.
   */
  private static final int WOODEN_SCYTHE_AREA = 3;
  /**
   * Corn maze check: a circle of radius 7 on x/z (x² + z² ≤ 49), 3 blocks above and below, needing
   * 16 matching corn blocks.
   */
  private static final int CORN_MAZE_RADIUS = 7;
  private static final int CORN_MAZE_VERTICAL_RANGE = 3;
  private static final int CORN_MAZE_REQUIRED = 16;

  /**
   * Herb bag use count captured per player at right-click time. The next tick compares against it
   * to see whether the use went through.
   */
  private static final Map<UUID, Integer> PENDING_HERB_BAGS = new HashMap<>();
  private static final Map<UUID, PendingReaping> PENDING_REAPING = new HashMap<>();
  private static final Map<UUID, PendingPruning> PENDING_PRUNING = new HashMap<>();

  private FarmingAdvancementEvents() {}

  @SubscribeEvent
  public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
    // Client-side players are ignored, so criteria are only granted on the server.
    if (!(event.getEntity() instanceof ServerPlayer player)) {
      return;
    }
    if (WateringCanItem.isEnriched(event.getCrafting())) {
      ModAdvancements.awardWateringCanEnriched(player);
    }
    if (event.getCrafting().getItem() instanceof ScytheItem) {
      award(player, "time_to_plow", "craft_scythe");
    }
  }

  /**
   * HIGHEST priority makes this listener run before others on the same event, so the snapshot is
   * taken before the use is processed.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void onHerbBagUsed(PlayerInteractEvent.RightClickItem event) {
    if (!(event.getEntity() instanceof ServerPlayer player)
        || !event.getItemStack().is(ModItems.HERB_BAG.get())) {
      return;
    }
    // Stores the current count; onPlayerTick awards only if the count has since risen, for example
    // from 4 stored to 5 on the next tick.
    PENDING_HERB_BAGS.put(player.getUUID(), herbBagUses(player));
  }

  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void onScytheCropClick(PlayerInteractEvent.LeftClickBlock event) {
    if (event.getHand() != InteractionHand.MAIN_HAND
        || !(event.getEntity() instanceof ServerPlayer player)
        || !(event.getItemStack().getItem() instanceof ScytheItem scythe)) {
      return;
    }

    // Asks the scythe which positions it would harvest around the clicked block.
    List<BlockPos> positions = scythe.harvestPositions(player, event.getPos());
    // Needs more than 3 positions, each a crop at max age; one immature or non-crop block cancels
    // the attempt.
    if (positions.size() <= WOODEN_SCYTHE_AREA || !allMatureCrops(player.serverLevel(), positions)) {
      return;
    }
    // Positions are made immutable because the list is read again a tick later.
    PENDING_REAPING.put(player.getUUID(), new PendingReaping(
        player.serverLevel(),
        positions.stream().map(BlockPos::immutable).toList()));
  }

  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void onFruitingLeavesClicked(PlayerInteractEvent.RightClickBlock event) {
    if (!(event.getEntity() instanceof ServerPlayer player)
        || !event.getItemStack().is(Items.SHEARS)) {
      return;
    }

    BlockState state = event.getLevel().getBlockState(event.getPos());
    // Only fruiting leaves are recorded; the tick check later requires the same block with
    // FRUITING now false.
    if (!(state.getBlock() instanceof FruitLeavesBlock) || !state.getValue(FruitLeavesBlock.FRUITING)) {
      return;
    }
    PENDING_PRUNING.put(player.getUUID(), new PendingPruning(
        player.serverLevel(), event.getPos().immutable(), state.getBlock()));
  }

  @SubscribeEvent
  public static void onTallCornPlaced(BlockEvent.EntityPlaceEvent event) {
    // Only placements whose PART is 0 trigger the scan, and only PART 0 corn blocks are counted in
    // it.
    if (!(event.getEntity() instanceof ServerPlayer player)
        || !event.getPlacedBlock().is(ModBlocks.TALL_CORN.get())
        || event.getPlacedBlock().getValue(TallCornBlock.PART) != 0) {
      return;
    }

    BlockPos origin = event.getPos();
    int count = 0;
    // Scans a 15x15 square but skips corners outside the circle. For example, (5,5) gives 50 > 49
    // and is skipped, while (7,0) gives 49 and is kept.
    for (int x = -CORN_MAZE_RADIUS; x <= CORN_MAZE_RADIUS; x++) {
      for (int z = -CORN_MAZE_RADIUS; z <= CORN_MAZE_RADIUS; z++) {
        if (x * x + z * z > CORN_MAZE_RADIUS * CORN_MAZE_RADIUS) {
          continue;
        }
        for (int y = -CORN_MAZE_VERTICAL_RANGE; y <= CORN_MAZE_VERTICAL_RANGE; y++) {
          BlockState nearby = event.getLevel().getBlockState(origin.offset(x, y, z));
          // The increment comes last in the condition, so count grows only for matching blocks,
          // and the award fires as soon as the 16th is found.
          if (nearby.is(ModBlocks.TALL_CORN.get()) && nearby.getValue(TallCornBlock.PART) == 0
              && ++count >= CORN_MAZE_REQUIRED) {
            award(player, "a_maize_ing", "place_corn_maze");
            return;
          }
        }
      }
    }
  }

  @SubscribeEvent
  public static void onPlayerTick(PlayerTickEvent.Post event) {
    if (!(event.getEntity() instanceof ServerPlayer player)) {
      return;
    }
    UUID playerId = player.getUUID();

    // remove consumes the snapshot whether or not it is awarded, so each recorded click is checked
    // on one tick only.
    Integer previousUses = PENDING_HERB_BAGS.remove(playerId);
    if (previousUses != null && herbBagUses(player) > previousUses) {
      award(player, "seed_get", "open_herb_bag");
    }

    PendingReaping reaping = PENDING_REAPING.remove(playerId);
    // The level identity check drops the snapshot if the player changed level. Every stored
    // position must now hold a crop at age 0 where a mature crop stood.
    if (reaping != null && reaping.level() == player.serverLevel()
        && allReplantedCrops(reaping.level(), reaping.positions())) {
      award(player, "reaping_the_rewards", "harvest_full_area");
    }

    PendingPruning pruning = PENDING_PRUNING.remove(playerId);
    if (pruning != null && pruning.level() == player.serverLevel()) {
      BlockState state = pruning.level().getBlockState(pruning.pos());
      // hasProperty guards getValue in case a different block now stands there; FRUITING must have
      // turned false.
      if (state.getBlock() == pruning.block() && state.hasProperty(FruitLeavesBlock.FRUITING)
          && !state.getValue(FruitLeavesBlock.FRUITING)) {
        award(player, "pruning_season", "shear_fruit");
      }
    }
  }

  @SubscribeEvent
  public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
    UUID playerId = event.getEntity().getUUID();
    PENDING_HERB_BAGS.remove(playerId);
    PENDING_REAPING.remove(playerId);
    PENDING_PRUNING.remove(playerId);
  }

  /**
   * Reads the ITEM_USED statistic for the herb bag, which the herb bag snapshot compares across
   * one tick.
   */
  private static int herbBagUses(ServerPlayer player) {
    return player.getStats().getValue(Stats.ITEM_USED.get(ModItems.HERB_BAG.get()));
  }

  private static boolean allMatureCrops(ServerLevel level, List<BlockPos> positions) {
    for (BlockPos pos : positions) {
      BlockState state = level.getBlockState(pos);
      if (!(state.getBlock() instanceof CropBlock crop) || !crop.isMaxAge(state)) {
        return false;
      }
    }
    return true;
  }

  private static boolean allReplantedCrops(ServerLevel level, List<BlockPos> positions) {
    for (BlockPos pos : positions) {
      BlockState state = level.getBlockState(pos);
      if (!(state.getBlock() instanceof CropBlock crop) || crop.getAge(state) != 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns quietly without a server, and logs a warning instead of throwing when the advancement
   * id is not loaded.
   */
  private static void award(ServerPlayer player, String advancementPath, String criterion) {
    MinecraftServer server = player.getServer();
    if (server == null) {
      return;
    }

    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
        "bearnecessities",
        FOLDER + advancementPath);
    AdvancementHolder advancement = server.getAdvancements().get(id);
    if (advancement == null) {
      BearNecessities.LOGGER.warn("Could not find advancement {} while awarding criterion {}", id, criterion);
      return;
    }
    player.getAdvancements().award(advancement, criterion);
  }

  /**
   * The level is kept so the tick check can compare it by identity with the player's current
   * level.
   */
  private record PendingReaping(ServerLevel level, List<BlockPos> positions) {}

  private record PendingPruning(ServerLevel level, BlockPos pos, Block block) {}
}
