/*
 * Injects extra drops into vanilla loot tables, chosen by the id of the table being rolled: herb
 * bags and jerky for chests, a rare vegetable for zombies killed by a player, and meat for certain
 * mobs. doApply passes the same mutable list through four helpers in a fixed order, and each
 * helper returns early unless the table is one of its own. Every helper skips adding an item
 * already present in the loot. All rolls use the context's random source, and short-circuit checks
 * draw from it only after the cheaper tests pass.
 */
package brivetec.bearnecessities.loot;

import brivetec.bearnecessities.item.ModItems;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public final class GameplayLootModifier extends LootModifier {
    /**
     * Only the base conditions are serialized; every table id and chance below is fixed in code.
     */
    public static final MapCodec<GameplayLootModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
            .apply(instance, GameplayLootModifier::new));

    private static final ResourceLocation ZOMBIE_LOOT = minecraft("entities/zombie");
    private static final ResourceLocation FROG_LOOT = minecraft("entities/frog");
    private static final ResourceLocation SQUID_LOOT = minecraft("entities/squid");
    private static final ResourceLocation GLOW_SQUID_LOOT = minecraft("entities/glow_squid");
    private static final ResourceLocation TURTLE_LOOT = minecraft("entities/turtle");
    private static final ResourceLocation GOAT_LOOT = minecraft("entities/goat");
    private static final ResourceLocation LLAMA_LOOT = minecraft("entities/llama");
    private static final ResourceLocation TRADER_LLAMA_LOOT = minecraft("entities/trader_llama");
    private static final ResourceLocation CAMEL_LOOT = minecraft("entities/camel");
    private static final ResourceLocation HORSE_LOOT = minecraft("entities/horse");
    private static final ResourceLocation POLAR_BEAR_LOOT = minecraft("entities/polar_bear");

    /**
     * The value is the chance per roll of adding one herb bag, so 0.35F means a nextFloat() below
     * 0.35 succeeds (35%); tables not listed get no bag.
     */
    private static final Map<ResourceLocation, Float> HERB_BAG_CHANCES = Map.ofEntries(
            Map.entry(minecraft("chests/abandoned_mineshaft"), 0.35F),
            Map.entry(minecraft("chests/simple_dungeon"), 0.25F),
            Map.entry(minecraft("chests/village/village_plains_house"), 0.30F),
            Map.entry(minecraft("chests/village/village_savanna_house"), 0.35F),
            Map.entry(minecraft("chests/village/village_desert_house"), 0.35F),
            Map.entry(minecraft("chests/village/village_snowy_house"), 0.40F),
            Map.entry(minecraft("chests/village/village_taiga_house"), 0.40F),
            Map.entry(minecraft("chests/shipwreck_supply"), 0.20F),
            Map.entry(minecraft("chests/spawn_bonus_chest"), 0.25F),
            Map.entry(minecraft("chests/pillager_outpost"), 0.15F),
            Map.entry(minecraft("chests/woodland_mansion"), 0.12F),
            Map.entry(minecraft("chests/trial_chambers/supply"), 0.15F));

    /**
     * Several of these tables also appear in HERB_BAG_CHANCES (for example shipwreck_supply and
     * abandoned_mineshaft), so one chest can gain both items.
     */
    private static final Set<ResourceLocation> JERKY_TABLES = Set.of(
            minecraft("chests/shipwreck_supply"),
            minecraft("chests/abandoned_mineshaft"),
            minecraft("chests/simple_dungeon"),
            minecraft("chests/stronghold_corridor"),
            minecraft("chests/stronghold_crossing"),
            minecraft("chests/pillager_outpost"),
            minecraft("chests/trial_chambers/supply"),
            minecraft("chests/trial_chambers/intersection_barrel"),
            minecraft("chests/ancient_city_ice_box"),
            minecraft("chests/buried_treasure"));

    /**
     * Suppliers are resolved only when a drop is rolled, and one of the six entries is picked
     * uniformly, each with a 1/6 chance.
     */
    private static final List<Supplier<? extends net.minecraft.world.item.Item>> ZOMBIE_VEGETABLES = List.of(
            ModItems.CORN::get,
            ModItems.CUCUMBER::get,
            ModItems.LETTUCE::get,
            ModItems.TOMATO::get,
            ModItems.PEPPER::get,
            ModItems.ONION::get);

    public GameplayLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation table = context.getQueriedLootTableId();
        // Without a queried table id there is nothing to match against, so the loot is returned
        // untouched.
        if (table == null) {
            return generatedLoot;
        }

        // Because all four helpers share one random source, changing this order changes which
        // values each roll receives.
        addHerbBag(generatedLoot, context, table);
        addJerky(generatedLoot, context, table);
        addZombieVegetable(generatedLoot, context, table);
        addMobMeat(generatedLoot, context, table);
        return generatedLoot;
    }

    private static void addHerbBag(ObjectArrayList<ItemStack> generatedLoot, LootContext context,
                                   ResourceLocation table) {
        Float chance = HERB_BAG_CHANCES.get(table);
        // The presence check runs before the roll, so a chest that already rolled a herb bag
        // consumes no random value here.
        if (chance == null || contains(generatedLoot, ModItems.HERB_BAG.get())
                || context.getRandom().nextFloat() >= chance) {
            return;
        }

        generatedLoot.add(new ItemStack(ModItems.HERB_BAG.get()));
    }

    private static void addJerky(ObjectArrayList<ItemStack> generatedLoot, LootContext context, ResourceLocation table) {
        if (!JERKY_TABLES.contains(table) || contains(generatedLoot, ModItems.JERKY.get())
                || context.getRandom().nextFloat() >= (2.0F / 30.0F)) {
            return;
        }

        generatedLoot.add(new ItemStack(ModItems.JERKY.get(), 1 + context.getRandom().nextInt(3)));
    }

    private static void addZombieVegetable(ObjectArrayList<ItemStack> generatedLoot, LootContext context,
                                           ResourceLocation table) {
        // Only for zombies killed by a player
        if (!ZOMBIE_LOOT.equals(table) || context.getParamOrNull(LootContextParams.LAST_DAMAGE_PLAYER) == null
                || context.getRandom().nextFloat() >= 0.025F) {
            return;
        }

        net.minecraft.world.item.Item vegetable = ZOMBIE_VEGETABLES.get(context.getRandom()
                .nextInt(ZOMBIE_VEGETABLES.size())).get();
        // The duplicate check comes after the vegetable is chosen, so a repeat adds nothing rather
        // than rerolling.
        if (!contains(generatedLoot, vegetable)) {
            generatedLoot.add(new ItemStack(vegetable));
        }
    }

    private static void addMobMeat(ObjectArrayList<ItemStack> generatedLoot, LootContext context, ResourceLocation table) {
        // The baby check runs before the table match. A chest roll has no THIS_ENTITY, so it
        // passes this check and then leaves through the final else.
        var entity = context.getParamOrNull(LootContextParams.THIS_ENTITY);
        if (entity instanceof AgeableMob ageable && ageable.isBaby()) {
            return;
        }

        net.minecraft.world.item.Item raw;
        net.minecraft.world.item.Item cooked;
        int count;
        // Ranges from the counts below: frog 1, squid and glow squid 1–2, turtle 1–2, goat and
        // llamas 1–2 mutton, camel 2–3 mutton, horse 1–3 beef, polar bear 2–4 beef.
        if (FROG_LOOT.equals(table)) {
            raw = ModItems.FROG_LEG.get();
            cooked = ModItems.COOKED_FROG_LEG.get();
            count = 1;
        } else if (SQUID_LOOT.equals(table) || GLOW_SQUID_LOOT.equals(table)) {
            raw = ModItems.RAW_CALAMARI.get();
            cooked = ModItems.COOKED_CALAMARI.get();
            count = 1 + context.getRandom().nextInt(2);
        } else if (TURTLE_LOOT.equals(table)) {
            raw = ModItems.TURTLE_MEAT.get();
            cooked = ModItems.COOKED_TURTLE_MEAT.get();
            count = 1 + context.getRandom().nextInt(2);
        } else if (GOAT_LOOT.equals(table) || LLAMA_LOOT.equals(table) || TRADER_LLAMA_LOOT.equals(table)) {
            raw = net.minecraft.world.item.Items.MUTTON;
            cooked = net.minecraft.world.item.Items.COOKED_MUTTON;
            count = 1 + context.getRandom().nextInt(2);
        } else if (CAMEL_LOOT.equals(table)) {
            raw = net.minecraft.world.item.Items.MUTTON;
            cooked = net.minecraft.world.item.Items.COOKED_MUTTON;
            count = 2 + context.getRandom().nextInt(2);
        } else if (HORSE_LOOT.equals(table)) {
            raw = net.minecraft.world.item.Items.BEEF;
            cooked = net.minecraft.world.item.Items.COOKED_BEEF;
            count = 1 + context.getRandom().nextInt(3);
        } else if (POLAR_BEAR_LOOT.equals(table)) {
            raw = net.minecraft.world.item.Items.BEEF;
            cooked = net.minecraft.world.item.Items.COOKED_BEEF;
            count = 2 + context.getRandom().nextInt(3);
        } else {
            return;
        }

        // Mobs that die burning drop the cooked variant
        net.minecraft.world.item.Item dropped = entity != null && entity.isOnFire() ? cooked : raw;
        // If the chosen item is already present, nothing is added and the existing stack keeps its
        // count.
        if (!contains(generatedLoot, dropped)) {
            generatedLoot.add(new ItemStack(dropped, count));
        }
    }

    /**
     * Items match by type only, ignoring stack count and any components.
     */
    private static boolean contains(ObjectArrayList<ItemStack> generatedLoot, net.minecraft.world.item.Item item) {
        for (ItemStack stack : generatedLoot) {
            if (stack.is(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds ids in the vanilla "minecraft" namespace, which all the table keys above use.
     */
    private static ResourceLocation minecraft(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
