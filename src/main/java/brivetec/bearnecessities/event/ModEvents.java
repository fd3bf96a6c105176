/*
 * Adds the mod's gameplay hooks to the NeoForge event bus, plus one unannotated method that gives
 * vanilla stews new default components. Axe strips work in two steps: the use event records the
 * predicted stripped state in the shared PENDING_STRIPS map, and the next post server tick drains
 * that map and drops bark only where the world block matches. Scythe handlers turn left-clicks,
 * right-clicks and attacks into harvest, forage or slice broadcasts and wear the tool down after
 * damage lands. Other handlers register brewing recipes, feed advancement and stat tracking from
 * crafting, smelting, eating, ticking, respawn cloning and pickups, add tooltips, and build
 * villager and wandering-trader trades through overloaded listing helpers.
 */
package brivetec.bearnecessities.event;

import brivetec.bearnecessities.ClientConfig;
import brivetec.bearnecessities.advancement.AdvancementProgressTracker;
import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.CropCrateBlock;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.OpenCratePalette;
import brivetec.bearnecessities.effect.ModEffects;
import brivetec.bearnecessities.food.FoodDiet;
import brivetec.bearnecessities.item.BowlFoodItem;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.item.ScytheItem;
import brivetec.bearnecessities.network.ScytheSlicePayload;
import brivetec.bearnecessities.recipe.CoffeeBrewingRecipe;
import brivetec.bearnecessities.recipe.GlowBerryTeaBrewingRecipe;
import brivetec.bearnecessities.recipe.SweetBerryTeaBrewingRecipe;
import brivetec.bearnecessities.recipe.VoidberryTeaBrewingRecipe;
import brivetec.bearnecessities.stats.ModStats;
import brivetec.bearnecessities.util.ModTags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

/**
 * Gameplay event hooks that wire the mod's simple standalone features into the world. Bus listeners
 * are auto-registered through the {@link EventBusSubscriber @EventBusSubscriber} annotation.
 */
@EventBusSubscriber(modid = "bearnecessities")
public class ModEvents {

    /** Stack size given to the vanilla stews and soups. */
    private static final int VANILLA_STEW_STACK_SIZE = 16;

    /** Gives the vanilla stews and soups (mushroom stew, beetroot soup, rabbit stew) a 16-stack.
     * Beetroot soup and rabbit stew also get new food values that still convert into a bowl:
     * <ul>
     *   <li>Beetroot soup - 4 / 0.6.</li>
     *   <li>Rabbit stew - 13 / 8/13.</li>
     * </ul>
     * Mushroom stew keeps its vanilla food values; only its stack size changes. */
    public static void modifyVanillaStewComponents(ModifyDefaultComponentsEvent event) {
        event.modify(Items.MUSHROOM_STEW, c -> c.set(DataComponents.MAX_STACK_SIZE, VANILLA_STEW_STACK_SIZE));
        event.modify(Items.BEETROOT_SOUP, c -> {
            c.set(DataComponents.MAX_STACK_SIZE, VANILLA_STEW_STACK_SIZE);
            // The whole FOOD component is replaced, so any vanilla food setting not rebuilt here
            // is gone; usingConvertsTo hands back an empty bowl after eating. With the usual
            // nutrition × modifier × 2 rule, this gives 4 × 0.6 × 2 = 4.8 saturation.
            c.set(DataComponents.FOOD, new FoodProperties.Builder()
                    .nutrition(4).saturationModifier(0.6F)
                    .usingConvertsTo(Items.BOWL)
                    .build());
        });
        event.modify(Items.RABBIT_STEW, c -> {
            c.set(DataComponents.MAX_STACK_SIZE, VANILLA_STEW_STACK_SIZE);
            // 0.61538464F is 8/13 as a float, so saturation works out to 13 × 8/13 × 2 = 16
            // points.
            c.set(DataComponents.FOOD, new FoodProperties.Builder()
                    .nutrition(13).saturationModifier(0.61538464F)
                    .usingConvertsTo(Items.BOWL)
                    .build());
        });
    }

    /** Strips seen this tick, checked against the world on the next server tick. */
    private static final Map<StripKey, BlockState> PENDING_STRIPS = new HashMap<>();

    /**
     * These are the keys into the map from event.getTrades(), which holds one trade list per
     * villager tier, from 1 (novice) to 5 (master).
     */
    private static final int NOVICE_LEVEL = 1;
    private static final int APPRENTICE_LEVEL = 2;
    private static final int JOURNEYMAN_LEVEL = 3;
    private static final int EXPERT_LEVEL = 4;
    private static final int MASTER_LEVEL = 5;

    /** Records an axe strip on a log so the bark drop can be granted once the next server tick
     * confirms the block really changed. */
    @SubscribeEvent
    public static void onStripAttempt(UseItemOnBlockEvent event) {
        // Only the server records strips, because the verify tick and the bark drop run on the
        // server.
        if (event.getSide().isClient()) return;
        // The event fires once for each use phase. Handling only ITEM_AFTER_BLOCK means each click
        // is recorded at most once.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK) return;

        var context = event.getUseOnContext();
        // This checks the item's abilities rather than its class, so any item that can axe-strip
        // qualifies.
        if (!context.getItemInHand().canPerformAction(ItemAbilities.AXE_STRIP)) return;
        if (!(context.getLevel() instanceof ServerLevel level)) return;

        var pos = context.getClickedPos();
        var state = level.getBlockState(pos);
        if (!state.is(BlockTags.LOGS)) return;

        // Simulate the strip; a different resulting state means the log can actually be stripped.
        var stripped = state.getBlock().getToolModifiedState(state, context, ItemAbilities.AXE_STRIP, true);
        // Null means the block has no strip result. The same instance means stripping changes
        // nothing, and block states can be compared by identity.
        if (stripped == null || stripped == state) return;

        // The key holds the dimension because the same position can exist in several levels. A
        // second strip of one block in the same tick overwrites the first entry, so a position
        // yields at most one drop per tick.
        PENDING_STRIPS.put(new StripKey(level.dimension(), pos), stripped);
    }

    @SubscribeEvent
    public static void onStripVerified(ServerTickEvent.Post event) {
        // Most ticks have nothing pending, and this skips building an iterator.
        if (PENDING_STRIPS.isEmpty()) return;
        Iterator<Map.Entry<StripKey, BlockState>> it = PENDING_STRIPS.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            // The entry is removed before any check, so each recorded strip is judged exactly
            // once. A mismatch or a missing level drops it for good, with no retry on a later
            // tick.
            it.remove();
            // getLevel yields null when the recorded dimension has no loaded level, and such
            // entries are discarded.
            ServerLevel level = event.getServer().getLevel(entry.getKey().dimension());
            if (level == null) continue;
            // The drop needs the live block to be the exact state predicted at use time. If the
            // strip was cancelled, or something else changed the block, nothing drops.
            if (level.getBlockState(entry.getKey().pos()) != entry.getValue()) continue;
            // nextInt(3) returns 0 to 2, so the drop is 1 to 3 bark. A roll of 2, for example,
            // gives 3 bark.
            Block.popResource(level, entry.getKey().pos(),
                    new ItemStack(ModItems.BARK.get(), 1 + level.random.nextInt(3)));
        }
    }

    /**
     * As a record it compares by value, which lets two strips on the same block in the same
     * dimension collide as one map key.
     */
    private record StripKey(ResourceKey<Level> dimension, BlockPos pos) {
    }

    @SubscribeEvent
    public static void harvestScytheCrops(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        // Only a scythe held in the main hand is handled; any other item keeps vanilla left-click
        // behaviour.
        if (!(event.getItemStack().getItem() instanceof ScytheItem scythe)) return;

        // A scythe left-click acts as an immediate harvest or trim and never performs the normal
        // block attack.
        var state = event.getLevel().getBlockState(event.getPos());
        boolean isCrop = state.getBlock() instanceof CropBlock;
        boolean isTrimmable = ScytheItem.isTrimmable(state);
        // Left-clicking any other block with a scythe is cancelled on both sides, so the scythe
        // never mines or damages it.
        if (!isCrop && !isTrimmable) {
            event.setCanceled(true);
            return;
        }

        // The client stops here for crops and trimmables and leaves the event uncancelled; only
        // the server changes blocks.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Crops are harvested, other trimmable vegetation is trimmed. The slice is only broadcast
        // when something actually changed.
        int changed = isCrop
                ? scythe.harvestCrops(player.serverLevel(), player, event.getPos())
                : scythe.trimVegetation(player.serverLevel(), player, event.getPos());
        // The slice animation is sent only when the count of changed blocks is positive.
        if (changed > 0) ScytheSlicePayload.broadcast(player);
        event.setCanceled(true);
    }

    /** Scythes also forage on right-click. When something is picked, the slice is broadcast and the
     * normal interaction is cancelled. */
    @SubscribeEvent
    public static void harvestScytheForage(PlayerInteractEvent.RightClickBlock event) {
        // This runs only on the server, since foraging and broadcasting need a ServerPlayer.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getItemStack().getItem() instanceof ScytheItem scythe)) return;

        // If nothing was foraged (count 0), the event stays uncancelled and the normal right-click
        // goes ahead.
        if (scythe.harvestForage(player.serverLevel(), player, event.getPos()) > 0) {
            ScytheSlicePayload.broadcast(player);
            event.setCanceled(true);
        }
    }

    /** Sneak-using a crop crate with an item that maps to a different palette lets the block handle
     * the use instead of the item. */
    @SubscribeEvent
    public static void selectOpenCratePalette(PlayerInteractEvent.RightClickBlock event) {
        // This needs sneaking, which normally makes a held item skip the block's use handler.
        if (!event.getEntity().isSecondaryUseActive()) return;
        var state = event.getLevel().getBlockState(event.getPos());
        if (!state.is(ModBlocks.CROP_CRATE.get())) return;
        // A null result means the held item maps to no palette, so the click is left alone.
        var palette = OpenCratePalette.fromItem(event.getItemStack());
        if (palette == null) return;

        // Clicking with the crate's current palette item changes nothing, so vanilla handling
        // stays in place.
        if (palette == state.getValue(CropCrateBlock.PALETTE)) return;

        // Forcing block use and denying item use sends the sneak-click to the crate block rather
        // than letting the item act.
        event.setUseBlock(TriState.TRUE);
        event.setUseItem(TriState.FALSE);
    }

    /* Scythe attacks before the attack strength has nearly recharged are cancelled; otherwise the
       slice is broadcast to clients. */
    @SubscribeEvent
    public static void animateScytheAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.getMainHandItem().getItem() instanceof ScytheItem)) return;
        // getAttackStrengthScale(0F) reports the swing charge from 0 to 1. A value of exactly 0.9
        // is still cancelled, while 0.95 passes and broadcasts.
        if (player.getAttackStrengthScale(0F) <= 0.9F) {
            event.setCanceled(true);
            return;
        }

        ScytheSlicePayload.broadcast(player);
    }

    @SubscribeEvent
    public static void damageScytheAfterSuccessfulAttack(LivingDamageEvent.Post event) {
        // Hits that do no damage after reductions cost no durability.
        if (event.getNewDamage() <= 0F) return;
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        // The damage must come straight from the player. A projectile or other entity owned by the
        // player has a different direct entity and is ignored.
        if (event.getSource().getDirectEntity() != player) return;
        if (!(player.getMainHandItem().getItem() instanceof ScytheItem)) return;

        // One durability point is taken. The main-hand slot tells hurtAndBreak which slot to clear
        // and which break effect to play if the scythe runs out.
        player.getMainHandItem().hurtAndBreak(
                1,
                player,
                LivingEntity.getSlotForHand(InteractionHand.MAIN_HAND));
    }

    // ── Brewing recipes ───────────────────────────────────────────────────────

    /** Registers the mod's tea and coffee brewing recipes with the brewing stand. */
    @SubscribeEvent
    public static void onBrewingRecipeRegister(RegisterBrewingRecipesEvent event) {
        // All four recipes are added to the same builder each time the event fires.
        event.getBuilder().addRecipe(new SweetBerryTeaBrewingRecipe());
        event.getBuilder().addRecipe(new GlowBerryTeaBrewingRecipe());
        event.getBuilder().addRecipe(new VoidberryTeaBrewingRecipe());
        event.getBuilder().addRecipe(new CoffeeBrewingRecipe());
    }

    @SubscribeEvent
    public static void onAssembledFoodCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack result = event.getCrafting();
        // Only these four assembled foods count. The stat grows by the result's stack count, so a
        // craft that yields 2 adds 2.
        if (result.is(ModItems.SANDWICH.get()) || result.is(ModItems.BURGER.get()) || result.is(ModItems.KEBAB.get()) || result.is(ModItems.PIZZA.get())) {
            ModAdvancements.onFoodAssemblyCrafted(player, result);
            ModStats.award(player, ModStats.ASSEMBLED_FOODS, result.getCount());
        }
    }

    @SubscribeEvent
    public static void onSmeltedItem(PlayerEvent.ItemSmeltedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The smelted stack goes to the tracker, which decides whether it counts toward progress.
        AdvancementProgressTracker.onSmeltedItem(player, event.getSmelting());
    }

    /** Tracks eaten food for advancements and stats, lets salt trigger a possible cardiac arrest,
     * cures dehydration on drinks and soups, and rewards eating pepper while on fire. */
    @SubscribeEvent
    public static void onFoodConsumed(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack eaten = event.getItem();
        // Tracking and stats run for every finished use, including items that are not food.
        AdvancementProgressTracker.onFoodConsumed(player, eaten);
        ModStats.awardFoodCategories(player, eaten);
        // Salt only gives a chance of cardiac arrest; the outcome is decided in HeartAttackEvents.
        if (eaten.is(ModItems.SALT.get())) HeartAttackEvents.tryCardiacArrest(player);
        // Drinks, soups, bowl foods and the vanilla drinkables and stews cure dehydration.
        if (player.hasEffect(ModEffects.DEHYDRATED) && wouldRehydrate(eaten)) {
            // The advancement is granted only when an existing dehydration effect is actually
            // removed, never for drinking while already hydrated.
            player.removeEffect(ModEffects.DEHYDRATED);
            ModAdvancements.awardDehydrationCured(player);
        }
        // Eating pepper while on fire.
        if (eaten.is(ModItems.PEPPER.get()) && player.isOnFire()) {
            // Both conditions are checked at the moment the use finishes, so the player must still
            // be burning then.
            ModAdvancements.awardHotterStuff(player);
        }
    }

    /**
     * Any single match is enough: mod drink and soup tags first, then any BowlFoodItem, then a
     * fixed list of vanilla items. POTION covers every potion-bottle item, whatever its contents.
     */
    private static boolean wouldRehydrate(ItemStack eaten) {
        if (eaten.is(ModTags.Items.DRINKS)) return true;
        if (eaten.is(ModTags.Items.COMMON_DRINKS)) return true;
        if (eaten.is(ModTags.Items.SOUPS)) return true;
        if (eaten.getItem() instanceof BowlFoodItem) return true;
        return eaten.is(Items.MILK_BUCKET)
                || eaten.is(Items.HONEY_BOTTLE)
                || eaten.is(Items.POTION)
                || eaten.is(Items.MUSHROOM_STEW)
                || eaten.is(Items.RABBIT_STEW)
                || eaten.is(Items.BEETROOT_SOUP)
                || eaten.is(Items.SUSPICIOUS_STEW);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Runs after every server-side player tick, so the tracker sees one call per player per
        // tick.
        AdvancementProgressTracker.tick(player);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getOriginal() instanceof ServerPlayer original)) return;
        if (!(event.getEntity() instanceof ServerPlayer clone)) return;
        // Clone fires when a new player entity replaces the old one. Copying keeps tracked
        // progress from resetting.
        AdvancementProgressTracker.copyToClone(original, clone);
    }

    /** Picking up a meal item entity that is at most 100 ticks old awards the five-second-rule
     * advancement. */
    @SubscribeEvent
    public static void onQuickMealPickup(ItemEntityPickupEvent.Post event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        // Item age is counted in ticks, and 100 ticks is five seconds at 20 ticks per second. An
        // age of exactly 100 still qualifies, while 101 does not.
        if (event.getItemEntity().getAge() > 100) return;
        // The original stack is checked because the picked-up stack may already have been changed
        // by the pickup.
        if (event.getOriginalStack().is(ModTags.Items.MEALS)) {
            ModAdvancements.awardFiveSecondRule(player);
        }
    }

    @SubscribeEvent
    public static void addDietTooltip(ItemTooltipEvent event) {
        // The placeable hint is shown for these three items whatever the client config says.
        if (event.getItemStack().is(ModItems.SALT.get())
                || event.getItemStack().is(ModItems.JAR.get())
                || event.getItemStack().is(Items.BOWL)) {
            event.getToolTip().add(
                    Component.translatable("tooltip.bearnecessities.placeable")
                            .withStyle(ChatFormatting.DARK_GRAY));
        }
        // The config only gates the diet line, not the placeable hint above it.
        if (!ClientConfig.SHOW_DIETARY_TOOLTIPS.get()) return;
        FoodDiet diet = FoodDiet.classify(event.getItemStack());
        // Diets that report no tooltip add nothing.
        if (!diet.hasTooltip()) return;
        // The translation key ends with the diet's serialized name, so each diet needs its own
        // language entry, coloured by that diet.
        event.getToolTip().add(Component.translatable("tooltip.bearnecessities.diet." + diet.serializedName()).withStyle(diet.tooltipColor()));
    }

    // ── Villager trades ───────────────────────────────────────────────────────

    @SubscribeEvent
    public static void addVillagerFoodTrades(VillagerTradesEvent event) {
        // Professions other than these four get no extra trades.
        var profession = event.getType();
        if (profession == VillagerProfession.FARMER) {
            addFarmerTrades(event);
        } else if (profession == VillagerProfession.BUTCHER) {
            addButcherTrades(event);
        } else if (profession == VillagerProfession.FISHERMAN) {
            addFishermanTrades(event);
        } else if (profession == VillagerProfession.CLERIC) {
            addClericTrades(event);
        }
    }

    private static void addFarmerTrades(VillagerTradesEvent event) {
        // The tier list is fetched once and appended to, so the new trades come after the vanilla
        // ones at that tier.
        List<VillagerTrades.ItemListing> novice = event.getTrades().get(NOVICE_LEVEL);
        // The villager sells one herb bag for one emerald, with 12 uses and 1 XP per trade.
        addHerbBagTrade(novice, 12, 1);
        addCropBuyingTrades(novice);

        List<VillagerTrades.ItemListing> apprentice = event.getTrades().get(APPRENTICE_LEVEL);
        // sellingTrade takes item, amount, emerald cost, max uses and XP. Here the farmer sells 4
        // corn for 1 emerald, 12 uses, 5 XP.
        apprentice.add(sellingTrade(ModItems.CORN.get(), 4, 1, 12, 5));
        apprentice.add(sellingTrade(ModItems.LETTUCE.get(), 4, 1, 12, 5));
        apprentice.add(sellingTrade(ModItems.TOMATO.get(), 4, 1, 12, 5));

        event.getTrades().get(JOURNEYMAN_LEVEL).add(sellingTrade(ModItems.CORNBREAD.get(), 2, 1, 12, 10));
        // One salad costs 2 emeralds, so the cost can exceed the item count.
        event.getTrades().get(EXPERT_LEVEL).add(sellingTrade(ModItems.SALAD.get(), 1, 2, 12, 15));
        event.getTrades().get(MASTER_LEVEL).add(sellingTrade(ModItems.APPLE_PIE.get(), 1, 3, 8, 30));
    }

    private static void addButcherTrades(VillagerTradesEvent event) {
        // The butcher buys 16 eggs for 1 emerald, with 16 uses and 2 XP.
        event.getTrades().get(NOVICE_LEVEL).add(buyingTrade(Items.EGG, 16, 16, 2));

        List<VillagerTrades.ItemListing> apprentice = event.getTrades().get(APPRENTICE_LEVEL);
        apprentice.add(sellingTrade(ModItems.FRIED_EGG.get(), 2, 1, 12, 5));
        apprentice.add(sellingTrade(ModItems.JERKY.get(), 3, 1, 12, 5));

        event.getTrades().get(JOURNEYMAN_LEVEL).add(sellingTrade(ModItems.BONE_BROTH.get(), 1, 2, 12, 10));
        event.getTrades().get(EXPERT_LEVEL).add(sellingTrade(ModItems.PEPPER_POPPER.get(), 2, 3, 10, 15));
        // This is a buying trade: the butcher takes 2 meatloaf and pays 3 emeralds, with 8 uses
        // and 15 XP.
        event.getTrades().get(EXPERT_LEVEL).add(buyingTrade(ModItems.MEATLOAF.get(), 2, 3, 8, 15));
        event.getTrades().get(MASTER_LEVEL).add(sellingTrade(ModItems.SPAGHETTI_AND_MEATBALLS.get(), 1, 5, 8, 30));
        event.getTrades().get(MASTER_LEVEL).add(sellingTrade(ModItems.HONEY_GLAZED_HAM.get(), 1, 5, 8, 30));
    }

    private static void addFishermanTrades(VillagerTradesEvent event) {
        event.getTrades().get(APPRENTICE_LEVEL).add(sellingTrade(ModItems.DRIED_KELP_NOODLES.get(), 2, 1, 12, 5));
        event.getTrades().get(JOURNEYMAN_LEVEL).add(sellingTrade(ModItems.IMITATION_CRAB.get(), 2, 2, 12, 10));
        event.getTrades().get(EXPERT_LEVEL).add(sellingTrade(ModItems.CRAB_RANGOON.get(), 2, 3, 10, 15));
        event.getTrades().get(MASTER_LEVEL).add(sellingTrade(ModItems.FISH_AND_CHIPS.get(), 1, 5, 8, 30));
    }

    private static void addClericTrades(VillagerTradesEvent event) {
        event.getTrades().get(APPRENTICE_LEVEL).add(sellingTrade(ModItems.SWEET_BERRY_TEA.get(), 1, 2, 8, 5));
        event.getTrades().get(JOURNEYMAN_LEVEL).add(sellingTrade(ModItems.GLOW_BERRY_TEA.get(), 1, 3, 8, 10));
    }

    @SubscribeEvent
    public static void addWanderingFoodTrades(WandererTradesEvent event) {
        // The wandering trader's herb bag allows 8 uses, against 12 for the farmer.
        addHerbBagTrade(event.getGenericTrades(), 8, 1);

        List<VillagerTrades.ItemListing> rare = event.getRareTrades();
        // Each rare fruit sells as 2 items for 3 emeralds, limited to 6 uses.
        rare.add(sellingTrade(ModItems.PEAR.get(), 2, 3, 6, 1));
        rare.add(sellingTrade(ModItems.PLUM.get(), 2, 3, 6, 1));
        rare.add(sellingTrade(ModItems.BANANA.get(), 2, 3, 6, 1));
        rare.add(sellingTrade(ModItems.CHERRIES.get(), 2, 3, 6, 1));
        rare.add(sellingTrade(ModItems.DURIAN.get(), 2, 3, 6, 1));
    }

    private static void addCropBuyingTrades(List<VillagerTrades.ItemListing> novice) {
        // Through the two-argument overload, each crop trade pays 1 emerald for the given amount,
        // with 16 uses and 2 XP. For example, 20 corn earns 1 emerald.
        novice.add(buyingTrade(ModItems.CORN.get(), 20));
        novice.add(buyingTrade(ModItems.TOMATO.get(), 22));
        novice.add(buyingTrade(ModItems.CUCUMBER.get(), 26));
        novice.add(buyingTrade(ModItems.LETTUCE.get(), 15));
        novice.add(buyingTrade(ModItems.PEPPER.get(), 22));
        novice.add(buyingTrade(ModItems.ONION.get(), 22));
    }

    private static void addHerbBagTrade(List<VillagerTrades.ItemListing> trades, int maxTrades, int xp) {
        trades.add(sellingTrade(ModItems.HERB_BAG.get(), 1, 1, maxTrades, xp));
    }

    private static VillagerTrades.ItemListing buyingTrade(ItemLike item, int amount) {
        // Sets the default limits for buying trades: 16 uses and 2 XP.
        return buyingTrade(item, amount, 16, 2);
    }

    private static VillagerTrades.ItemListing buyingTrade(
            ItemLike item,
            int amount,
            int maxTrades,
            int xp) {
        // The middle overload fixes the payment at one emerald.
        return buyingTrade(item, amount, 1, maxTrades, xp);
    }

    private static VillagerTrades.ItemListing buyingTrade(
            ItemLike item,
            int amount,
            int emeraldAmount,
            int maxTrades,
            int xp) {
        // The player hands over amount items and gets emeraldAmount emeralds. The 0.05 price
        // multiplier sets how strongly demand and reputation shift the price.
        return new BasicItemListing(
                new ItemStack(item, amount),
                new ItemStack(Items.EMERALD, emeraldAmount),
                maxTrades,
                xp,
                0.05F);
    }

    private static VillagerTrades.ItemListing sellingTrade(
            ItemLike item,
            int amount,
            int emeraldCost,
            int maxTrades,
            int xp) {
        // This constructor makes the player pay emeraldCost emeralds for amount of the item.
        return new BasicItemListing(emeraldCost, new ItemStack(item, amount), maxTrades, xp);
    }
}
