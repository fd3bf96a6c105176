/*
 * Declares every item of the bearnecessities mod as a deferred registration on one shared item
 * register, then groups the resulting holders into lists for other code to walk. Static fields
 * initialize top to bottom, so the register on the first field must exist before any other field
 * or helper touches it. Suppliers passed to the register run only when the registry event fires,
 * which happens after register(IEventBus) has attached the register to the mod bus. Three private
 * helpers fill in the common shapes (plain food, bowl food, jar food), and a fourth builds one
 * leaves item per dye colour.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.WickerBasketItem;
import brivetec.bearnecessities.effect.ModEffects;
import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.PerpetualStewItem;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only static members, so the class does its work when it is first loaded; the order of field
 * declarations is the order in which entries are added to the register.
 */
public class ModItems {
	/**
	 * Every holder below is created through this register, so it must stay the first field: a
	 * helper call placed above it would run while it is still null and fail during class loading.
	 */
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("bearnecessities");

	/**
	 * The six scythes differ only in tier, harvest shape and the float passed last; each supplier
	 * builds a fresh item when the register fires, not at class load.
	 */
	public static final DeferredItem<ScytheItem> WOODEN_SCYTHE = ITEMS.register("wooden_scythe",
			() -> new ScytheItem(Tiers.WOOD, ScytheItem.HarvestShape.WOOD_STRIP, 2.0F));
	public static final DeferredItem<ScytheItem> STONE_SCYTHE = ITEMS.register("stone_scythe",
			() -> new ScytheItem(Tiers.STONE, ScytheItem.HarvestShape.STONE_STRIP, 3.0F));
	public static final DeferredItem<ScytheItem> IRON_SCYTHE = ITEMS.register("iron_scythe",
			() -> new ScytheItem(Tiers.IRON, ScytheItem.HarvestShape.THREE_BY_THREE, 4.0F));
	/**
	 * Gold reuses the iron harvest shape but passes a lower float than iron, so it is not a
	 * drop-in copy of the iron entry.
	 */
	public static final DeferredItem<ScytheItem> GOLDEN_SCYTHE = ITEMS.register("golden_scythe",
			() -> new ScytheItem(Tiers.GOLD, ScytheItem.HarvestShape.THREE_BY_THREE, 2.0F));
	public static final DeferredItem<ScytheItem> DIAMOND_SCYTHE = ITEMS.register("diamond_scythe",
			() -> new ScytheItem(Tiers.DIAMOND, ScytheItem.HarvestShape.THREE_BY_FOUR, 5.0F));
	public static final DeferredItem<ScytheItem> NETHERITE_SCYTHE = ITEMS.register("netherite_scythe",
			() -> new ScytheItem(Tiers.NETHERITE, ScytheItem.HarvestShape.THREE_BY_FOUR, 6.0F));

	/**
	 * The two cans share a class and differ only in the leading int and in which capacity constant
	 * of WateringCanItem they take.
	 */
	public static final DeferredItem<WateringCanItem> WATERING_CAN = ITEMS.register("watering_can",
			() -> new WateringCanItem(1, WateringCanItem.BASE_CAPACITY));
	public static final DeferredItem<WateringCanItem> NETHERITE_WATERING_CAN = ITEMS.register("netherite_watering_can",
			() -> new WateringCanItem(2, WateringCanItem.NETHERITE_CAPACITY));

	/**
	 * registerSimpleItem takes a ready Properties object, so these food values are built eagerly
	 * when the class loads. Vanilla derives saturation as nutrition × modifier × 2; here 4 × 0.3 ×
	 * 2 gives 2.4 saturation points.
	 */
	public static final DeferredItem<Item> CORN = ITEMS.registerSimpleItem("corn", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build()));
	/**
	 * ItemNameBlockItem places the crop block when used but shows the item's own name instead of
	 * the block's; the crop block is fetched inside the supplier, so ModBlocks must have
	 * registered it by the time items register.
	 */
	public static final DeferredItem<ItemNameBlockItem> CORN_KERNEL = ITEMS.register("corn_kernel",
			() -> new ItemNameBlockItem(ModBlocks.CORN_CROP.get(), new Item.Properties()));
	public static final DeferredItem<ItemNameBlockItem> RICE = ITEMS.register("rice",
			() -> new ItemNameBlockItem(ModBlocks.RICE_CROP.get(), new Item.Properties()));
	/**
	 * The block holder itself is passed, not its value, so no block lookup happens at class load;
	 * the block item is built during registration.
	 */
	public static final DeferredItem<BlockItem> TALL_CORN = ITEMS.registerSimpleBlockItem("tall_corn", ModBlocks.TALL_CORN);

	public static final DeferredItem<Item> PEAR = ITEMS.registerSimpleItem("pear", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build()));
	public static final DeferredItem<Item> PLUM = ITEMS.registerSimpleItem("plum", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build()));
	/**
	 * Uses the plain-food helper with fast set, giving a shorter eating time; 2 × 0.2 × 2 yields
	 * 0.8 saturation.
	 */
	public static final DeferredItem<Item> PRUNE = registerFood("prune", 2, 0.2f, true);
	public static final DeferredItem<Item> BANANA = ITEMS.registerSimpleItem("banana", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build()));
	public static final DeferredItem<Item> CHERRIES = ITEMS.registerSimpleItem("cherries", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build()));
	public static final DeferredItem<Item> DURIAN = ITEMS.registerSimpleItem("durian", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build()));
	/**
	 * COCONUT is a block item, while the edible halves and milk below are separate items; only
	 * this one appears in the general list.
	 */
	public static final DeferredItem<BlockItem> COCONUT = ITEMS.registerSimpleBlockItem("coconut", ModBlocks.COCONUT);
	/**
	 * Must stay declared above COCONUT_MILK, whose supplier reads this holder's value as the
	 * crafting remainder.
	 */
	public static final DeferredItem<Item> COCONUT_HALF = registerFood("coconut_half", 2, 0.2f, false);
	/**
	 * The remainder is resolved only when the supplier runs, so a crafting recipe using the milk
	 * hands back a coconut half; the stack limit of 16 is set here, not by the class.
	 */
	public static final DeferredItem<CoconutMilkItem> COCONUT_MILK = ITEMS.register("coconut_milk",
			() -> new CoconutMilkItem(new Item.Properties().stacksTo(16).craftRemainder(COCONUT_HALF.get())));

	/**
	 * Raw and cooked pairs are both plain foods; cooking here only raises numbers, e.g. frog leg 2
	 * × 0.2 × 2 = 0.8 saturation versus cooked 5 × 0.6 × 2 = 6.0.
	 */
	public static final DeferredItem<Item> FROG_LEG = registerFood("frog_leg", 2, 0.2f, false);
	public static final DeferredItem<Item> COOKED_FROG_LEG = registerFood("cooked_frog_leg", 5, 0.6f, false);
	public static final DeferredItem<Item> RAW_CALAMARI = registerFood("raw_calamari", 2, 0.2f, false);
	public static final DeferredItem<Item> COOKED_CALAMARI = registerFood("cooked_calamari", 6, 0.6f, false);
	public static final DeferredItem<Item> TURTLE_MEAT = registerFood("turtle_meat", 3, 0.3f, false);
	public static final DeferredItem<Item> COOKED_TURTLE_MEAT = registerFood("cooked_turtle_meat", 8, 0.8f, false);
	public static final DeferredItem<Item> COOKED_PUFFERFISH = registerFood("cooked_pufferfish", 5, 0.6f, false);
	public static final DeferredItem<Item> COOKED_TROPICAL_FISH = registerFood("cooked_tropical_fish", 5, 0.6f, false);
	/**
	 * Bowl foods go through registerBowlFood, which builds a BowlFoodItem capped at 16 per stack;
	 * 10 × 0.7 × 2 gives 14 saturation.
	 */
	public static final DeferredItem<Item> TURTLE_SOUP = registerBowlFood("turtle_soup", 10, 0.7f);
	public static final DeferredItem<Item> SHRIMP = registerFood("shrimp", 2, 0.2f, false);
	public static final DeferredItem<Item> FRIED_SHRIMP = registerFood("fried_shrimp", 5, 0.6f, false);
	public static final DeferredItem<Item> SHRIMP_FRIED_RICE = registerBowlFood("shrimp_fried_rice", 11, 0.75f);
	public static final DeferredItem<Item> CHICKEN_FRIED_RICE = registerBowlFood("chicken_fried_rice", 12, 0.8f);
	public static final DeferredItem<Item> VEGETABLE_FRIED_RICE = registerBowlFood("vegetable_fried_rice", 9, 0.65f);
	/**
	 * Sushi and rolls are fast plain foods rather than bowl foods, so they stack to the default
	 * size.
	 */
	public static final DeferredItem<Item> SALMON_SUSHI = registerFood("salmon_sushi", 6, 0.55f, true);
	public static final DeferredItem<Item> SHRIMP_SUSHI = registerFood("shrimp_sushi", 6, 0.55f, true);
	public static final DeferredItem<Item> TAMAGO_SUSHI = registerFood("tamago_sushi", 5, 0.5f, true);
	public static final DeferredItem<Item> ONIGIRI = registerFood("onigiri", 5, 0.5f, true);
	public static final DeferredItem<Item> CALIFORNIA_ROLL = registerFood("california_roll", 7, 0.6f, true);
	public static final DeferredItem<Item> CUCUMBER_ROLL = registerFood("cucumber_roll", 5, 0.5f, true);
	public static final DeferredItem<Item> CURRY = registerBowlFood("curry", 10, 0.7f);
	public static final DeferredItem<Item> CURRY_RICE = registerBowlFood("curry_rice", 12, 0.8f);
	public static final DeferredItem<Item> SEAFOOD_PAELLA = registerBowlFood("seafood_paella", 14, 0.85f);
	public static final DeferredItem<Item> JAMBALAYA = registerBowlFood("jambalaya", 14, 0.85f);
	public static final DeferredItem<Item> MUSHROOM_RISOTTO = registerBowlFood("mushroom_risotto", 10, 0.7f);
	public static final DeferredItem<Item> FROG_LEG_STEW = registerBowlFood("frog_leg_stew", 10, 0.7f);
	public static final DeferredItem<Item> SQUID_INK_NOODLES = registerBowlFood("squid_ink_noodles", 10, 0.7f);
	public static final DeferredItem<Item> SEAFOOD_GUMBO = registerBowlFood("seafood_gumbo", 14, 0.85f);
	/**
	 * Popcorn and bark set fast() inline instead of going through registerFood; the result is the
	 * same as registerFood with fast true.
	 */
	public static final DeferredItem<Item> POPCORN = ITEMS.registerSimpleItem("popcorn", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1f).fast().build()));
	public static final DeferredItem<Item> BARK = ITEMS.registerSimpleItem("bark", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1f).fast().build()));
	public static final DeferredItem<Item> APPLE_PIE = ITEMS.registerSimpleItem("apple_pie", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(8).saturationModifier(0.4f).build()));
	public static final DeferredItem<Item> CUPCAKE = ITEMS.registerSimpleItem("cupcake", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.2f).fast().build()));
	/**
	 * The empty container that most jar items below name as their crafting remainder and pass
	 * again as a constructor argument; all of them read it inside their suppliers, after this
	 * entry has been added.
	 */
	public static final DeferredItem<Item> JAR = ITEMS.register("jar", () -> new JarItem(new Item.Properties()));
	/**
	 * Water and lava jars carry no food component, so they are not edible through these
	 * properties; they still give back an empty jar as crafting remainder.
	 */
	public static final DeferredItem<Item> WATER_JAR = ITEMS.register("water_jar",
			() -> new WaterJarItem(new Item.Properties().stacksTo(16).craftRemainder(JAR.get())));
	public static final DeferredItem<Item> LAVA_JAR = ITEMS.register("lava_jar",
			() -> new LavaJarItem(new Item.Properties().stacksTo(16).craftRemainder(JAR.get())));
	/**
	 * Salt is a SaltLayerItem whose food component applies the mod's dehydrated effect with chance
	 * 1.0 for 3600 ticks (3 minutes at 20 ticks per second). alwaysEdible lets it be eaten even
	 * when the hunger bar is full.
	 */
	public static final DeferredItem<SaltLayerItem> SALT = ITEMS.register("salt",
			() -> new SaltLayerItem(new Item.Properties()
					.food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.0f).alwaysEdible()
							.effect(() -> new MobEffectInstance(ModEffects.DEHYDRATED, 3600), 1.0f).build())));
	/**
	 * Salt block and crystal are simple block items; unlike SALT they have no food component.
	 */
	public static final DeferredItem<BlockItem> SALT_BLOCK = ITEMS.registerSimpleBlockItem("salt_block", ModBlocks.SALT_BLOCK);
	public static final DeferredItem<BlockItem> SALT_CRYSTAL = ITEMS.registerSimpleBlockItem("salt_crystal", ModBlocks.SALT_CRYSTAL);
	/**
	 * The jar is given twice: once as crafting remainder for recipes and once to the constructor,
	 * so the empty jar is handled both when crafting and by the item class itself. 8 × 0.2 × 2
	 * gives 3.2 saturation.
	 */
	public static final DeferredItem<Item> HONEY_JAR = ITEMS.register("honey_jar",
			() -> new ConsumableJarItem(new Item.Properties().stacksTo(16).craftRemainder(JAR.get())
					.food(new FoodProperties.Builder().nutrition(8).saturationModifier(0.2f).build()), JAR.get()));
	public static final DeferredItem<Item> SWEET_BERRY_TEA = ITEMS.register("sweet_berry_tea",
			() -> new EffectConsumableJarItem(new Item.Properties().stacksTo(1).craftRemainder(JAR.get())
					.food(new FoodProperties.Builder().nutrition(1).saturationModifier(4.0f)
							.effect(() -> new MobEffectInstance(MobEffects.REGENERATION, 100, 0), 1.0f).build()),
					JAR.get(), "tooltip.bearnecessities.effect.sweet_berry_tea"));
	public static final DeferredItem<Item> GLOW_BERRY_TEA = ITEMS.register("glow_berry_tea",
			() -> new EffectConsumableJarItem(new Item.Properties().stacksTo(1).craftRemainder(JAR.get())
					.food(new FoodProperties.Builder().nutrition(1).saturationModifier(4.0f)
							.effect(() -> new MobEffectInstance(MobEffects.NIGHT_VISION, 1200, 0), 1.0f).build()),
					JAR.get(), "tooltip.bearnecessities.effect.glow_berry_tea"));
	/**
	 * Built inline with the same BowlFoodItem shape that registerBowlFood produces; 5 × 0.6 × 2
	 * gives 6 saturation.
	 */
	public static final DeferredItem<Item> BONE_BROTH = ITEMS.register("bone_broth",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(5).saturationModifier(0.6f).build())));
	/**
	 * The base values are nutrition 1 and no saturation; whatever PerpetualStewItem adds on top is
	 * decided in that class, not here.
	 */
	public static final DeferredItem<PerpetualStewItem> PERPETUAL_STEW = ITEMS.register("perpetual_stew",
			() -> new PerpetualStewItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(1).saturationModifier(0.0f).build())));

	/**
	 * Registered without food properties, so the raw pad is not eaten; only the cooked pad further
	 * down carries food values.
	 */
	public static final DeferredItem<Item> CACTUS_PAD = ITEMS.registerSimpleItem("cactus_pad", new Item.Properties());
	public static final DeferredItem<Item> CHEESE = ITEMS.registerSimpleItem("cheese", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.6f).build()));
	/**
	 * Jar spreads come from registerJarFood, which makes a ConsumableJarItem stacking to 16 that
	 * returns the empty jar.
	 */
	public static final DeferredItem<Item> COCOA_BUTTER = registerJarFood("cocoa_butter", 2, 0.4f, false);
	public static final DeferredItem<Item> COOKED_CACTUS_PAD = ITEMS.registerSimpleItem("cooked_cactus_pad",
			new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.6f).build()));
	/**
	 * Cucumber is both edible and plantable: the food component sits on an ItemNameBlockItem that
	 * places the cucumber crop.
	 */
	public static final DeferredItem<ItemNameBlockItem> CUCUMBER = ITEMS.register("cucumber",
			() -> new ItemNameBlockItem(ModBlocks.CUCUMBER_CROP.get(), new Item.Properties().food(
					new FoodProperties.Builder().nutrition(2).saturationModifier(0.3f).build())));
	public static final DeferredItem<ItemNameBlockItem> ONION = ITEMS.register("onion",
			() -> new ItemNameBlockItem(ModBlocks.ONION_CROP.get(), new Item.Properties().food(
					new FoodProperties.Builder().nutrition(2).saturationModifier(0.3f).build())));
	public static final DeferredItem<Item> DRIED_KELP_NOODLES = ITEMS.register("dried_kelp_noodles",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(8).saturationModifier(0.55f).build())));
	public static final DeferredItem<Item> FRIED_EGG = ITEMS.registerSimpleItem("fried_egg", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.4f).build()));
	public static final DeferredItem<Item> GLOW_BERRY_CHEESECAKE = ITEMS.registerSimpleItem("glow_berry_cheesecake",
			new Item.Properties().food(new FoodProperties.Builder().nutrition(8).saturationModifier(0.5f).build()));
	public static final DeferredItem<Item> LETTUCE = ITEMS.registerSimpleItem("lettuce", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.2f).build()));
	public static final DeferredItem<Item> OMELETTE = ITEMS.registerSimpleItem("omelette", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f).build()));
	public static final DeferredItem<Item> PICKLE = ITEMS.registerSimpleItem("pickle", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.25f).build()));
	/**
	 * Assembled foods start from nutrition 1 and 0.3 modifier; the System value picks which
	 * assembly set AssembledFoodItem applies, and the same base numbers repeat for sandwich,
	 * burger and kebab.
	 */
	public static final DeferredItem<AssembledFoodItem> PIZZA = ITEMS.register("pizza",
			() -> new AssembledFoodItem(new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.3f).build()), AssembledFoodItem.System.PIZZA));
	public static final DeferredItem<Item> SYRUP_JAR = ITEMS.register("syrup_jar",
			() -> new ConsumableJarItem(new Item.Properties().stacksTo(16).craftRemainder(JAR.get())
					.food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.15f).build()), JAR.get()));
	public static final DeferredItem<Item> SALAD = ITEMS.register("salad",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(7).saturationModifier(0.5f).build())));
	public static final DeferredItem<Item> SWEET_BERRY_CHEESECAKE = ITEMS.registerSimpleItem("sweet_berry_cheesecake",
			new Item.Properties().food(new FoodProperties.Builder().nutrition(8).saturationModifier(0.5f).build()));
	public static final DeferredItem<Item> SWEET_BERRY_JAM = registerJarFood("sweet_berry_jam", 3, 0.5f, false);
	public static final DeferredItem<Item> TOMATO = ITEMS.registerSimpleItem("tomato", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.3f).build()));
	public static final DeferredItem<Item> TOMATO_SOUP = ITEMS.register("tomato_soup",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(7).saturationModifier(0.55f).build())));

	public static final DeferredItem<ItemNameBlockItem> LETTUCE_SEEDS = ITEMS.register("lettuce_seeds",
			() -> new ItemNameBlockItem(ModBlocks.LETTUCE_CROP.get(), new Item.Properties()));
	public static final DeferredItem<ItemNameBlockItem> TOMATO_SEEDS = ITEMS.register("tomato_seeds",
			() -> new ItemNameBlockItem(ModBlocks.TOMATO_CROP.get(), new Item.Properties()));

	public static final DeferredItem<Item> SLICED_BREAD = ITEMS.registerSimpleItem("sliced_bread", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.3f).fast().build()));
	public static final DeferredItem<Item> POTATO_BUN = ITEMS.registerSimpleItem("potato_bun", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.5f).build()));
	public static final DeferredItem<Item> TOAST = ITEMS.registerSimpleItem("toast", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.5f).build()));

	public static final DeferredItem<Item> NETHER_MUSHROOM_STEW = ITEMS.register("nether_mushroom_stew",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(6).saturationModifier(0.6f)
					.effect(() -> new MobEffectInstance(MobEffects.CONFUSION, 100, 0), 1.0f).build())));

	public static final DeferredItem<Item> LICHEN_PASTA = ITEMS.register("lichen_pasta",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(12).saturationModifier(0.75f).build())));

	/**
	 * Not edible; the glass bottle is returned as crafting remainder when the oil is used in a
	 * recipe.
	 */
	public static final DeferredItem<Item> VEGETABLE_OIL = ITEMS.registerSimpleItem("vegetable_oil",
			new Item.Properties().craftRemainder(Items.GLASS_BOTTLE));
	public static final DeferredItem<Item> BREAD_CRUMBS = ITEMS.registerSimpleItem("bread_crumbs",
			new Item.Properties());
	/**
	 * HerbBagItem gets only a stack limit of 16 here; its behaviour lives in its own class.
	 */
	public static final DeferredItem<HerbBagItem> HERB_BAG = ITEMS.register("herb_bag",
			() -> new HerbBagItem(new Item.Properties().stacksTo(16)));
	public static final DeferredItem<Item> IMITATION_CRAB = ITEMS.registerSimpleItem("imitation_crab",
			new Item.Properties().food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.3f).fast().build()));
	public static final DeferredItem<Item> JERKY = ITEMS.registerSimpleItem("jerky", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.5f).fast().build()));
	public static final DeferredItem<Item> CRAB_RANGOON = ITEMS.registerSimpleItem("crab_rangoon",
			new Item.Properties().food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.55f).build()));
	public static final DeferredItem<Item> BROWNIE = ITEMS.registerSimpleItem("brownie", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.3f).build()));
	public static final DeferredItem<Item> DOUGH = ITEMS.registerSimpleItem("dough", new Item.Properties());
	/**
	 * Jar versions of the mushroom stews reuse ConsumableJarItem with the empty jar as remainder;
	 * values match vanilla-style stew numbers, 6 × 0.6 × 2 = 7.2 saturation.
	 */
	public static final DeferredItem<Item> MUSHROOM_STEW_JAR = ITEMS.register("mushroom_stew_jar",
			() -> new ConsumableJarItem(new Item.Properties().stacksTo(16).craftRemainder(JAR.get())
					.food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f).build()), JAR.get()));
	/**
	 * Carries the same 100-tick confusion effect as the bowl version, so both forms of the nether
	 * stew behave alike when eaten.
	 */
	public static final DeferredItem<Item> NETHER_MUSHROOM_STEW_JAR = ITEMS.register("nether_mushroom_stew_jar",
			() -> new ConsumableJarItem(new Item.Properties().stacksTo(16).craftRemainder(JAR.get())
					.food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f)
							.effect(() -> new MobEffectInstance(MobEffects.CONFUSION, 100, 0), 1.0f).build()), JAR.get()));
	public static final DeferredItem<Item> PIZZA_BASE = ITEMS.registerSimpleItem("pizza_base", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.5f).build()));
	public static final DeferredItem<Item> CORNBREAD = ITEMS.registerSimpleItem("cornbread", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f).build()));
	public static final DeferredItem<Item> NOODLES = ITEMS.registerSimpleItem("noodles", new Item.Properties());
	public static final DeferredItem<Item> RAMEN = ITEMS.register("ramen",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(10).saturationModifier(0.7f).build())));
	public static final DeferredItem<Item> SPAGHETTI = ITEMS.register("spaghetti",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(9).saturationModifier(0.6f).build())));
	public static final DeferredItem<Item> SPAGHETTI_AND_MEATBALLS = ITEMS.register("spaghetti_and_meatballs",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(12).saturationModifier(0.75f).build())));
	/**
	 * Nutrition and saturation modifier are read from constants on KrabbyPattyItem, so changing
	 * them there changes the registered food component.
	 */
	public static final DeferredItem<KrabbyPattyItem> KRABBY_PATTY = ITEMS.register("krabby_patty",
			() -> new KrabbyPattyItem(new Item.Properties().food(
					new FoodProperties.Builder().nutrition(KrabbyPattyItem.NUTRITION).saturationModifier(KrabbyPattyItem.SATURATION_MODIFIER).build())));
	/**
	 * Shares the base food values with PIZZA, BURGER and KEBAB; only the System argument differs.
	 */
	public static final DeferredItem<AssembledFoodItem> SANDWICH = ITEMS.register("sandwich",
			() -> new AssembledFoodItem(new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.3f).build()), AssembledFoodItem.System.SANDWICH));
	public static final DeferredItem<AssembledFoodItem> BURGER = ITEMS.register("burger",
			() -> new AssembledFoodItem(new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.3f).build()), AssembledFoodItem.System.BURGER));
	public static final DeferredItem<AssembledFoodItem> KEBAB = ITEMS.register("kebab",
			() -> new AssembledFoodItem(new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.3f).build()), AssembledFoodItem.System.KEBAB));
	/**
	 * Like cucumber and onion, pepper is edible and also places its crop block.
	 */
	public static final DeferredItem<ItemNameBlockItem> PEPPER = ITEMS.register("pepper",
			() -> new ItemNameBlockItem(ModBlocks.PEPPER_CROP.get(), new Item.Properties().food(
					new FoodProperties.Builder().nutrition(2).saturationModifier(0.2f).build())));
	public static final DeferredItem<Item> CORNMEAL = ITEMS.registerSimpleItem("cornmeal", new Item.Properties());
	public static final DeferredItem<Item> TORTILLA = ITEMS.registerSimpleItem("tortilla", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.4f).build()));
	public static final DeferredItem<Item> TORTILLA_CHIPS = ITEMS.registerSimpleItem("tortilla_chips",
			new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.25f).fast().build()));
	public static final DeferredItem<Item> SALSA = ITEMS.register("salsa",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(7).saturationModifier(0.6f).build())));
	public static final DeferredItem<Item> CHIPS_AND_SALSA = ITEMS.register("chips_and_salsa",
			() -> new BowlFoodItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
					.nutrition(8).saturationModifier(0.6f).build())));
	public static final DeferredItem<Item> PEPPER_POPPER = ITEMS.registerSimpleItem("pepper_popper",
			new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.5f).build()));
	/**
	 * Condiments use the jar helper with fast true, so they are quick to consume and still return
	 * the jar.
	 */
	public static final DeferredItem<Item> MUSTARD = registerJarFood("mustard", 2, 0.2f, true);
	public static final DeferredItem<Item> MAYONNAISE = registerJarFood("mayonnaise", 2, 0.3f, true);
	public static final DeferredItem<Item> BEETROOT_RELISH = registerJarFood("beetroot_relish", 3, 0.3f, true);
	public static final DeferredItem<Item> CARROT_SLAW = registerBowlFood("carrot_slaw", 7, 0.55f);
	public static final DeferredItem<Item> VEGETABLE_CHIPS = registerFood("vegetable_chips", 4, 0.25f, true);
	public static final DeferredItem<Item> PICKLED_BEETROOT = registerFood("pickled_beetroot", 3, 0.3f, true);
	public static final DeferredItem<Item> BORSCHT = registerBowlFood("borscht", 8, 0.65f);
	public static final DeferredItem<Item> ROASTED_CARROT = registerFood("roasted_carrot", 4, 0.4f, false);
	public static final DeferredItem<Item> CARROT_SOUP = registerBowlFood("carrot_soup", 8, 0.65f);
	public static final DeferredItem<Item> CARROT_CAKE = registerFood("carrot_cake", 8, 0.5f, false);
	public static final DeferredItem<Item> HASH_BROWNS = registerFood("hash_browns", 3, 0.3f, true);
	public static final DeferredItem<Item> LOADED_BAKED_POTATO = registerFood("loaded_baked_potato", 9, 0.65f, false);
	public static final DeferredItem<Item> POTATO_SOUP = registerBowlFood("potato_soup", 8, 0.6f);
	public static final DeferredItem<Item> POTATO_KNISH = registerFood("potato_knish", 7, 0.55f, false);
	public static final DeferredItem<Item> CUCUMBER_SALAD = registerBowlFood("cucumber_salad", 8, 0.6f);
	public static final DeferredItem<Item> LETTUCE_WRAP = registerFood("lettuce_wrap", 6, 0.45f, false);
	public static final DeferredItem<Item> ROASTED_PEPPER = registerFood("roasted_pepper", 4, 0.4f, false);
	public static final DeferredItem<Item> STUFFED_PEPPER = registerFood("stuffed_pepper", 12, 0.75f, false);
	public static final DeferredItem<Item> GRILLED_CORN = registerFood("grilled_corn", 6, 0.45f, false);
	public static final DeferredItem<Item> FRIES = registerFood("fries", 2, 0.2f, true);
	public static final DeferredItem<Item> VEGETABLE_STEW = registerBowlFood("vegetable_stew", 10, 0.7f);
	public static final DeferredItem<Item> STUFFED_MUSHROOM = registerFood("stuffed_mushroom", 5, 0.5f, false);
	public static final DeferredItem<Item> PEAR_TART = registerFood("pear_tart", 7, 0.45f, false);
	public static final DeferredItem<Item> BANANA_BREAD = registerFood("banana_bread", 7, 0.55f, false);
	public static final DeferredItem<Item> CHERRY_PIE = registerFood("cherry_pie", 8, 0.45f, false);
	public static final DeferredItem<Item> DURIAN_TURNOVER = registerFood("durian_turnover", 8, 0.5f, false);
	public static final DeferredItem<Item> FRUIT_SALAD = registerBowlFood("fruit_salad", 12, 0.7f);
	public static final DeferredItem<Item> MELON_SORBET = registerBowlFood("melon_sorbet", 5, 0.35f);
	public static final DeferredItem<Item> ICE_CREAM = registerBowlFood("ice_cream", 6, 0.5f);
	public static final DeferredItem<Item> ICE_CREAM_SANDWICH = registerBowlFood("ice_cream_sandwich", 9, 0.5f);
	public static final DeferredItem<Item> CHOCOLATE_ICE_CREAM = registerBowlFood("chocolate_ice_cream", 7, 0.55f);
	public static final DeferredItem<Item> MARSHMALLOW = registerFood("marshmallow", 1, 0.1f, true);
	public static final DeferredItem<Item> ROASTED_MARSHMALLOW = registerFood("roasted_marshmallow", 2, 0.2f, true);
	public static final DeferredItem<Item> GRAHAM_CRACKER = registerFood("graham_cracker", 1, 0.1f, true);
	public static final DeferredItem<Item> CHOCOLATE_BAR = registerFood("chocolate_bar", 3, 0.3f, true);
	public static final DeferredItem<Item> SMORE = registerFood("smore", 7, 0.55f, false);
	public static final DeferredItem<Item> FISH_AND_CHIPS = registerFood("fish_and_chips", 8, 0.65f, false);
	public static final DeferredItem<Item> MAC_AND_CHEESE = registerBowlFood("mac_and_cheese", 8, 0.7f);
	public static final DeferredItem<Item> FRENCH_TOAST = registerFood("french_toast", 6, 0.55f, false);
	public static final DeferredItem<Item> PANCAKE = registerFood("pancake", 4, 0.4f, false);
	public static final DeferredItem<Item> PUMPKIN_SOUP = registerBowlFood("pumpkin_soup", 7, 0.55f);
	public static final DeferredItem<Item> TACO = registerFood("taco", 11, 0.75f, false);
	public static final DeferredItem<Item> BURRITO = registerFood("burrito", 14, 0.8f, false);
	public static final DeferredItem<Item> ONION_RINGS = registerFood("onion_rings", 3, 0.35f, true);
	public static final DeferredItem<Item> FRENCH_ONION_SOUP = registerBowlFood("french_onion_soup", 10, 0.7f);
	public static final DeferredItem<Item> CHERRY_ICE_CREAM = registerBowlFood("cherry_ice_cream", 8, 0.65f);
	public static final DeferredItem<Item> NEOPOLITAN_ICE_CREAM = registerBowlFood("neopolitan_ice_cream", 10, 0.7f);
	public static final DeferredItem<Item> FISH_TACO = registerFood("fish_taco", 9, 0.65f, false);
	public static final DeferredItem<Item> HOT_DOG = registerFood("hot_dog", 8, 0.6f, false);
	public static final DeferredItem<Item> DELUXE_HOT_DOG = registerFood("deluxe_hot_dog", 10, 0.65f, false);
	public static final DeferredItem<Item> DUMPLINGS = registerFood("dumplings", 4, 0.4f, false);
	public static final DeferredItem<Item> DEEP_FRIED_PICKLE = registerFood("deep_fried_pickle", 4, 0.4f, true);
	public static final DeferredItem<Item> BANANA_SPLIT = registerBowlFood("banana_split", 17, 0.85f);
	public static final DeferredItem<Item> HONEY_GLAZED_HAM = registerFood("honey_glazed_ham", 12, 0.8f, false);
	/**
	 * Drinks pair nutrition 1 with a large modifier: 1 × 4.0 × 2 gives 8 saturation while
	 * restoring only one hunger point.
	 */
	public static final DeferredItem<Item> APPLE_CIDER = registerJarFood("apple_cider", 1, 4.0f, false);
	public static final DeferredItem<Item> HOT_CHOCOLATE = registerJarFood("hot_chocolate", 1, 4.5f, false);
	public static final DeferredItem<Item> COFFEE = ITEMS.register("coffee",
			() -> new EffectConsumableJarItem(new Item.Properties().stacksTo(1).craftRemainder(JAR.get())
					.food(new FoodProperties.Builder().nutrition(1).saturationModifier(4.0f)
							.effect(() -> new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 1200, 0), 1.0f).build()),
					JAR.get(), "tooltip.bearnecessities.effect.coffee"));
	/**
	 * The highest modifier in the file: 1 × 6.25 × 2 gives 12.5 saturation from one nutrition
	 * point.
	 */
	public static final DeferredItem<Item> MILKSHAKE = registerJarFood("milkshake", 1, 6.25f, false);
	public static final DeferredItem<Item> EGGNOG = registerJarFood("eggnog", 1, 4.5f, false);
	public static final DeferredItem<Item> FRUIT_PUNCH = registerJarFood("fruit_punch", 1, 4.0f, false);
	public static final DeferredItem<Item> PINA_COLADA = registerJarFood("pina_colada", 1, 4.5f, false);
	public static final DeferredItem<Item> MEAD = registerJarFood("mead", 1, 4.5f, false);
	public static final DeferredItem<Item> WINE = registerJarFood("wine", 1, 4.0f, false);
	public static final DeferredItem<Item> ALE = registerJarFood("ale", 1, 3.5f, false);
	public static final DeferredItem<Item> VEGETABLE_JUICE = registerJarFood("vegetable_juice", 1, 3.5f, false);
	public static final DeferredItem<Item> ROOT_BEER = registerJarFood("root_beer", 1, 4.0f, false);
	public static final DeferredItem<Item> PRETZEL = registerFood("pretzel", 2, 0.25f, true);
	public static final DeferredItem<Item> POUTINE = registerBowlFood("poutine", 12, 0.8f);
	public static final DeferredItem<Item> SPRING_ROLLS = registerFood("spring_rolls", 8, 0.55f, true);
	public static final DeferredItem<Item> DONUT = registerFood("donut", 2, 0.2f, true);
	public static final DeferredItem<Item> BEEF_STEW = registerBowlFood("beef_stew", 10, 0.75f);
	public static final DeferredItem<Item> CHOWDER = registerBowlFood("chowder", 9, 0.7f);
	public static final DeferredItem<Item> CHILI = registerBowlFood("chili", 13, 0.8f);
	public static final DeferredItem<Item> MEATLOAF = registerFood("meatloaf", 11, 0.75f, false);
	public static final DeferredItem<Item> BANANA_PUDDING = registerBowlFood("banana_pudding", 8, 0.55f);
	public static final DeferredItem<Item> CARAMEL_APPLE = registerFood("caramel_apple", 5, 0.4f, true);
	public static final DeferredItem<Item> CHICKEN_NUGGETS = registerFood("chicken_nuggets", 3, 0.3f, true);
	public static final DeferredItem<Item> CHURRO = registerFood("churro", 2, 0.2f, true);
	/**
	 * The oven's item sits among the foods in declaration order but is grouped under GENERAL_ITEMS
	 * below.
	 */
	public static final DeferredItem<BlockItem> BRICK_OVEN = ITEMS.registerSimpleBlockItem("brick_oven", ModBlocks.BRICK_OVEN);
	public static final DeferredItem<Item> PINEAPPLE = ITEMS.registerSimpleItem("pineapple", new Item.Properties()
			.food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.2f).build()));
	public static final DeferredItem<Item> PINEAPPLE_RINGS = ITEMS.registerSimpleItem("pineapple_rings",
			new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).fast().build()));
	public static final DeferredItem<ItemNameBlockItem> PINEAPPLE_SEEDS = ITEMS.register("pineapple_seeds",
			() -> new ItemNameBlockItem(ModBlocks.PINEAPPLE_CROP.get(), new Item.Properties()));
	/**
	 * The holder is typed as ItemNameBlockItem while the supplier builds an EmberfruitItem, so
	 * callers of this holder see only the base type.
	 */
	public static final DeferredItem<ItemNameBlockItem> EMBERFRUIT = ITEMS.register("emberfruit",
			() -> new EmberfruitItem(ModBlocks.EMBERFRUIT_CROP.get(), new Item.Properties().food(
					new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build())));
	/**
	 * Fast eating plus a crop block: 2 × 0.2 × 2 gives 0.8 saturation.
	 */
	public static final DeferredItem<ItemNameBlockItem> VOID_BERRIES = ITEMS.register("void_berries",
			() -> new ItemNameBlockItem(ModBlocks.VOID_BERRY_CROP.get(), new Item.Properties().food(
					new FoodProperties.Builder().nutrition(2).saturationModifier(0.2f).fast().build())));
	/**
	 * The raw cauliflower has no food component; eating is reserved for the cooked form registered
	 * next.
	 */
	public static final DeferredItem<ItemNameBlockItem> CAVE_CAULIFLOWER = ITEMS.register("cave_cauliflower",
			() -> new ItemNameBlockItem(ModBlocks.CAVE_CAULIFLOWER_CROP.get(), new Item.Properties()));
	public static final DeferredItem<Item> COOKED_CAVE_CAULIFLOWER = registerFood("cooked_cave_cauliflower", 5, 0.6f, false);
	public static final DeferredItem<Item> VOIDBERRY_TEA = ITEMS.register("voidberry_tea",
			() -> new EffectConsumableJarItem(new Item.Properties().stacksTo(1).craftRemainder(JAR.get())
					.food(new FoodProperties.Builder().nutrition(1).saturationModifier(4.0f)
							.effect(() -> new MobEffectInstance(MobEffects.LEVITATION, 100, 0), 1.0f).build()),
					JAR.get(), "tooltip.bearnecessities.effect.voidberry_tea"));
	public static final DeferredItem<Item> END_SALAD = registerBowlFood("end_salad", 8, 0.6f);
	public static final DeferredItem<Item> EMBERFRUIT_PORK_BOWL = registerBowlFood("emberfruit_pork_bowl", 11, 0.75f);
	public static final DeferredItem<Item> LUMINOUS_MEDLEY = registerBowlFood("luminous_medley", 8, 0.6f);
	public static final DeferredItem<Item> CAVERN_CALAMARI = registerBowlFood("cavern_calamari", 10, 0.7f);
	public static final DeferredItem<BlockItem> VOID_MOSS = ITEMS.registerSimpleBlockItem("void_moss", ModBlocks.VOID_MOSS);
	public static final DeferredItem<BlockItem> VOID_MOSS_CARPET =
			ITEMS.registerSimpleBlockItem("void_moss_carpet", ModBlocks.VOID_MOSS_CARPET);
	public static final DeferredItem<BlockItem> VOID_GRASS = ITEMS.registerSimpleBlockItem("void_grass", ModBlocks.VOID_GRASS);
	public static final DeferredItem<BlockItem> TALL_VOID_GRASS = ITEMS.registerSimpleBlockItem("tall_void_grass", ModBlocks.TALL_VOID_GRASS);
	public static final DeferredItem<BlockItem> VOID_VINES = ITEMS.registerSimpleBlockItem("void_vines", ModBlocks.VOID_VINES);
	public static final DeferredItem<BlockItem> WOODCUTTER = ITEMS.registerSimpleBlockItem("woodcutter", ModBlocks.WOODCUTTER);
	public static final DeferredItem<BlockItem> SALT_LAMP = ITEMS.registerSimpleBlockItem("salt_lamp", ModBlocks.SALT_LAMP);
	/**
	 * MulchItem gets default properties; it is listed with the foods in FOOD_ITEMS even though no
	 * food component is set here.
	 */
	public static final DeferredItem<MulchItem> MULCH = ITEMS.register("mulch", () -> new MulchItem(new Item.Properties()));

	public static final DeferredItem<BlockItem> PREP_STATION = ITEMS.registerSimpleBlockItem("prep_station", ModBlocks.PREP_STATION);
	public static final DeferredItem<BlockItem> CROP_CRATE = ITEMS.registerSimpleBlockItem("crop_crate", ModBlocks.CROP_CRATE);
	public static final DeferredItem<BlockItem> FISH_TRAP = ITEMS.registerSimpleBlockItem("fish_trap", ModBlocks.FISH_TRAP);
	public static final DeferredItem<BlockItem> FLOWERING_APPLE_LEAVES =
			ITEMS.registerSimpleBlockItem("flowering_apple_leaves", ModBlocks.FLOWERING_APPLE_LEAVES);
	public static final DeferredItem<BlockItem> FLOWERING_PEAR_LEAVES =
			ITEMS.registerSimpleBlockItem("flowering_pear_leaves", ModBlocks.FLOWERING_PEAR_LEAVES);
	public static final DeferredItem<BlockItem> FLOWERING_PLUM_LEAVES =
			ITEMS.registerSimpleBlockItem("flowering_plum_leaves", ModBlocks.FLOWERING_PLUM_LEAVES);
	public static final DeferredItem<BlockItem> FLOWERING_BANANA_LEAVES =
			ITEMS.registerSimpleBlockItem("flowering_banana_leaves", ModBlocks.FLOWERING_BANANA_LEAVES);
	public static final DeferredItem<BlockItem> FLOWERING_CHERRY_LEAVES =
			ITEMS.registerSimpleBlockItem("flowering_cherry_leaves", ModBlocks.FLOWERING_CHERRY_LEAVES);
	public static final DeferredItem<BlockItem> FLOWERING_DURIAN_LEAVES =
			ITEMS.registerSimpleBlockItem("flowering_durian_leaves", ModBlocks.FLOWERING_DURIAN_LEAVES);
	/**
	 * Called during field initialization, so the sixteen dyed leaves items are added to the
	 * register at this point in the order, between the flowering leaves and the palm wood set.
	 */
	public static final Map<DyeColor, DeferredItem<BlockItem>> DYED_LEAVES = registerDyedLeaves();
	public static final DeferredItem<BlockItem> PALM_LOG = ITEMS.registerSimpleBlockItem("palm_log", ModBlocks.PALM_LOG);
	public static final DeferredItem<BlockItem> PALM_WOOD = ITEMS.registerSimpleBlockItem("palm_wood", ModBlocks.PALM_WOOD);
	public static final DeferredItem<BlockItem> STRIPPED_PALM_LOG =
			ITEMS.registerSimpleBlockItem("stripped_palm_log", ModBlocks.STRIPPED_PALM_LOG);
	public static final DeferredItem<BlockItem> STRIPPED_PALM_WOOD =
			ITEMS.registerSimpleBlockItem("stripped_palm_wood", ModBlocks.STRIPPED_PALM_WOOD);
	public static final DeferredItem<BlockItem> PALM_PLANKS = ITEMS.registerSimpleBlockItem("palm_planks", ModBlocks.PALM_PLANKS);
	public static final DeferredItem<BlockItem> PALM_STAIRS = ITEMS.registerSimpleBlockItem("palm_stairs", ModBlocks.PALM_STAIRS);
	public static final DeferredItem<BlockItem> PALM_SLAB = ITEMS.registerSimpleBlockItem("palm_slab", ModBlocks.PALM_SLAB);
	public static final DeferredItem<BlockItem> PALM_FENCE = ITEMS.registerSimpleBlockItem("palm_fence", ModBlocks.PALM_FENCE);
	public static final DeferredItem<BlockItem> PALM_FENCE_GATE =
			ITEMS.registerSimpleBlockItem("palm_fence_gate", ModBlocks.PALM_FENCE_GATE);
	public static final DeferredItem<BlockItem> PALM_BUTTON = ITEMS.registerSimpleBlockItem("palm_button", ModBlocks.PALM_BUTTON);
	public static final DeferredItem<BlockItem> PALM_PRESSURE_PLATE =
			ITEMS.registerSimpleBlockItem("palm_pressure_plate", ModBlocks.PALM_PRESSURE_PLATE);
	public static final DeferredItem<BlockItem> PALM_DOOR = ITEMS.registerSimpleBlockItem("palm_door", ModBlocks.PALM_DOOR);
	public static final DeferredItem<BlockItem> PALM_TRAPDOOR =
			ITEMS.registerSimpleBlockItem("palm_trapdoor", ModBlocks.PALM_TRAPDOOR);
	public static final DeferredItem<BlockItem> PALM_LEAVES = ITEMS.registerSimpleBlockItem("palm_leaves", ModBlocks.PALM_LEAVES);
	public static final DeferredItem<BlockItem> PALM_SAPLING =
			ITEMS.registerSimpleBlockItem("palm_sapling", ModBlocks.PALM_SAPLING);
	/**
	 * SignItem takes the standing sign first and the wall sign second; both blocks are looked up
	 * inside the supplier.
	 */
	public static final DeferredItem<SignItem> PALM_SIGN = ITEMS.register("palm_sign",
			() -> new SignItem(new Item.Properties().stacksTo(16), ModBlocks.PALM_SIGN.get(),
					ModBlocks.PALM_WALL_SIGN.get()));
	/**
	 * HangingSignItem takes its blocks before the properties, the reverse of the SignItem argument
	 * order above.
	 */
	public static final DeferredItem<HangingSignItem> PALM_HANGING_SIGN = ITEMS.register("palm_hanging_sign",
			() -> new HangingSignItem(ModBlocks.PALM_HANGING_SIGN.get(), ModBlocks.PALM_WALL_HANGING_SIGN.get(),
					new Item.Properties().stacksTo(16)));
	/**
	 * Boats stack to 1; the plain boat uses the one-argument constructor.
	 */
	public static final DeferredItem<PalmBoatItem> PALM_BOAT =
			ITEMS.register("palm_boat", () -> new PalmBoatItem(new Item.Properties().stacksTo(1)));
	/**
	 * The trailing true is the only difference from PALM_BOAT, so the chest variant is selected
	 * inside PalmBoatItem.
	 */
	public static final DeferredItem<PalmBoatItem> PALM_CHEST_BOAT =
			ITEMS.register("palm_chest_boat", () -> new PalmBoatItem(new Item.Properties().stacksTo(1), true));
	public static final DeferredItem<BlockItem> FRAMED_COUNTER = ITEMS.registerSimpleBlockItem("framed_counter", ModBlocks.FRAMED_COUNTER);
	public static final DeferredItem<BlockItem> COPPER_FRAME = ITEMS.registerSimpleBlockItem("copper_frame", ModBlocks.COPPER_FRAME);
	public static final DeferredItem<BlockItem> COPPER_FRAME_SLAB = ITEMS.registerSimpleBlockItem("copper_frame_slab", ModBlocks.COPPER_FRAME_SLAB);
	public static final DeferredItem<BlockItem> COPPER_FRAME_STAIRS = ITEMS.registerSimpleBlockItem("copper_frame_stairs", ModBlocks.COPPER_FRAME_STAIRS);
	public static final DeferredItem<BlockItem> COPPER_FRAMED_OPEN_STAIRS = ITEMS.registerSimpleBlockItem("copper_framed_open_stairs", ModBlocks.COPPER_FRAMED_OPEN_STAIRS);
	public static final DeferredItem<BlockItem> TOOL_RACK = ITEMS.registerSimpleBlockItem("tool_rack", ModBlocks.TOOL_RACK);
	public static final DeferredItem<BlockItem> FRAMED_DRAWER = ITEMS.registerSimpleBlockItem("framed_drawer", ModBlocks.FRAMED_DRAWER);
	public static final DeferredItem<BlockItem> CAKE_TRAY = ITEMS.registerSimpleBlockItem("cake_tray", ModBlocks.CAKE_TRAY);

	public static final DeferredItem<BlockItem> ROASTING_SPIT = ITEMS.registerSimpleBlockItem("roasting_spit", ModBlocks.ROASTING_SPIT);

	public static final DeferredItem<BlockItem> TAP = ITEMS.registerSimpleBlockItem("tap", ModBlocks.TAP);
	public static final DeferredItem<BlockItem> PERPETUAL_STEW_POT =
			ITEMS.registerSimpleBlockItem("perpetual_stew_pot", ModBlocks.PERPETUAL_STEW_POT);

	public static final DeferredItem<BlockItem> STRAW_CARPET = ITEMS.registerSimpleBlockItem("straw_carpet", ModBlocks.STRAW_CARPET);
	/**
	 * The constructor reference supplies the item, so any properties for the hat and the salt lick
	 * are set by their own classes, not here.
	 */
	public static final DeferredItem<StrawHatItem> STRAW_HAT = ITEMS.register("straw_hat", StrawHatItem::new);
	public static final DeferredItem<SaltLickItem> SALT_LICK = ITEMS.register("salt_lick", SaltLickItem::new);
	/**
	 * WickerBasketItem wraps the basket block, read inside the supplier, and stacks to 1.
	 */
	public static final DeferredItem<WickerBasketItem> WICKER_BASKET =
			ITEMS.register("wicker_basket",
					() -> new WickerBasketItem(ModBlocks.WICKER_BASKET.get(), new Item.Properties().stacksTo(1)));

	/**
	 * One trellis block item per wood type, each bound to its matching ModBlocks holder.
	 */
	public static final DeferredItem<BlockItem> OAK_TRELLIS = ITEMS.registerSimpleBlockItem("oak_trellis", ModBlocks.OAK_TRELLIS);
	public static final DeferredItem<BlockItem> SPRUCE_TRELLIS = ITEMS.registerSimpleBlockItem("spruce_trellis", ModBlocks.SPRUCE_TRELLIS);
	public static final DeferredItem<BlockItem> BIRCH_TRELLIS = ITEMS.registerSimpleBlockItem("birch_trellis", ModBlocks.BIRCH_TRELLIS);
	public static final DeferredItem<BlockItem> JUNGLE_TRELLIS = ITEMS.registerSimpleBlockItem("jungle_trellis", ModBlocks.JUNGLE_TRELLIS);
	public static final DeferredItem<BlockItem> ACACIA_TRELLIS = ITEMS.registerSimpleBlockItem("acacia_trellis", ModBlocks.ACACIA_TRELLIS);
	public static final DeferredItem<BlockItem> DARK_OAK_TRELLIS =
			ITEMS.registerSimpleBlockItem("dark_oak_trellis", ModBlocks.DARK_OAK_TRELLIS);
	public static final DeferredItem<BlockItem> MANGROVE_TRELLIS =
			ITEMS.registerSimpleBlockItem("mangrove_trellis", ModBlocks.MANGROVE_TRELLIS);
	public static final DeferredItem<BlockItem> CHERRY_TRELLIS =
			ITEMS.registerSimpleBlockItem("cherry_trellis", ModBlocks.CHERRY_TRELLIS);
	public static final DeferredItem<BlockItem> BAMBOO_TRELLIS =
			ITEMS.registerSimpleBlockItem("bamboo_trellis", ModBlocks.BAMBOO_TRELLIS);
	public static final DeferredItem<BlockItem> CRIMSON_TRELLIS =
			ITEMS.registerSimpleBlockItem("crimson_trellis", ModBlocks.CRIMSON_TRELLIS);
	public static final DeferredItem<BlockItem> WARPED_TRELLIS =
			ITEMS.registerSimpleBlockItem("warped_trellis", ModBlocks.WARPED_TRELLIS);
	public static final DeferredItem<BlockItem> PALM_TRELLIS =
			ITEMS.registerSimpleBlockItem("palm_trellis", ModBlocks.PALM_TRELLIS);
	public static final DeferredItem<BlockItem> MULBERRY_TRELLIS =
			ITEMS.registerSimpleBlockItem("mulberry_trellis", ModBlocks.MULBERRY_TRELLIS);

	/**
	 * List.of makes an unmodifiable list and rejects nulls; every field named here is declared
	 * above, so each is already assigned when this runs. The list order is the order other code
	 * sees when it walks these items.
	 */
	public static final List<DeferredItem<? extends Item>> GENERAL_ITEMS = List.of(
			WOODEN_SCYTHE,
			STONE_SCYTHE,
			IRON_SCYTHE,
			GOLDEN_SCYTHE,
			DIAMOND_SCYTHE,
			NETHERITE_SCYTHE,
			WATERING_CAN,
			NETHERITE_WATERING_CAN,
			STRAW_HAT,
			BRICK_OVEN,
			WOODCUTTER,
			PREP_STATION,
			CROP_CRATE,
			FISH_TRAP,
			TOOL_RACK,
			CAKE_TRAY,
			ROASTING_SPIT,
			TAP,
			PERPETUAL_STEW_POT,
			WICKER_BASKET,
			STRAW_CARPET,
			SALT_LICK,
			COPPER_FRAME,
			COPPER_FRAME_SLAB,
			COPPER_FRAME_STAIRS,
			COPPER_FRAMED_OPEN_STAIRS,
			FRAMED_COUNTER,
			FRAMED_DRAWER,
			PALM_LOG,
			STRIPPED_PALM_LOG,
			PALM_WOOD,
			STRIPPED_PALM_WOOD,
			PALM_PLANKS,
			PALM_STAIRS,
			PALM_SLAB,
			PALM_FENCE,
			PALM_FENCE_GATE,
			PALM_BUTTON,
			PALM_PRESSURE_PLATE,
			PALM_DOOR,
			PALM_TRAPDOOR,
			PALM_SIGN,
			PALM_HANGING_SIGN,
			PALM_BOAT,
			PALM_CHEST_BOAT,
			PALM_LEAVES,
			PALM_SAPLING,
			COCONUT,
			VOID_MOSS,
			VOID_MOSS_CARPET,
			VOID_GRASS,
			TALL_VOID_GRASS,
			VOID_VINES,
			OAK_TRELLIS,
			SPRUCE_TRELLIS,
			BIRCH_TRELLIS,
			JUNGLE_TRELLIS,
			ACACIA_TRELLIS,
			DARK_OAK_TRELLIS,
			MANGROVE_TRELLIS,
			CHERRY_TRELLIS,
			BAMBOO_TRELLIS,
			CRIMSON_TRELLIS,
			WARPED_TRELLIS,
			PALM_TRELLIS,
			MULBERRY_TRELLIS,
			SALT_BLOCK,
			SALT_CRYSTAL,
			SALT_LAMP,
			TALL_CORN,
			FLOWERING_APPLE_LEAVES,
			FLOWERING_PEAR_LEAVES,
			FLOWERING_PLUM_LEAVES,
			FLOWERING_BANANA_LEAVES,
			FLOWERING_CHERRY_LEAVES,
			FLOWERING_DURIAN_LEAVES);

	/**
	 * Jars and drinks come first, then crops, ingredients and dishes; as with GENERAL_ITEMS, a new
	 * food item is left out of this ordering unless it is added here by hand.
	 */
	public static final List<DeferredItem<? extends Item>> FOOD_ITEMS = List.of(
			JAR,
			WATER_JAR,
			HONEY_JAR,
			SYRUP_JAR,
			LAVA_JAR,
			MUSHROOM_STEW_JAR,
			NETHER_MUSHROOM_STEW_JAR,
			SALT,
			COCOA_BUTTER,
			SWEET_BERRY_JAM,
			MUSTARD,
			MAYONNAISE,
			BEETROOT_RELISH,
			SWEET_BERRY_TEA,
			GLOW_BERRY_TEA,
			VOIDBERRY_TEA,
			APPLE_CIDER,
			HOT_CHOCOLATE,
			COFFEE,
			MILKSHAKE,
			EGGNOG,
			FRUIT_PUNCH,
			PINA_COLADA,
			MEAD,
			WINE,
			ALE,
			VEGETABLE_JUICE,
			ROOT_BEER,
			CORN_KERNEL,
			CORN,
			CORNMEAL,
			POPCORN,
			GRILLED_CORN,
			RICE,
			LETTUCE_SEEDS,
			LETTUCE,
			TOMATO_SEEDS,
			TOMATO,
			CUCUMBER,
			PICKLE,
			ONION,
			PEPPER,
			ROASTED_PEPPER,
			CACTUS_PAD,
			COOKED_CACTUS_PAD,
			ROASTED_CARROT,
			PICKLED_BEETROOT,
			PEAR,
			PLUM,
			PRUNE,
			BANANA,
			CHERRIES,
			DURIAN,
			COCONUT_HALF,
			COCONUT_MILK,
			VEGETABLE_OIL,
			BREAD_CRUMBS,
			PINEAPPLE_SEEDS,
			PINEAPPLE,
			PINEAPPLE_RINGS,
			EMBERFRUIT,
			VOID_BERRIES,
			CAVE_CAULIFLOWER,
			COOKED_CAVE_CAULIFLOWER,
			HERB_BAG,
			CHEESE,
			JERKY,
			FROG_LEG,
			COOKED_FROG_LEG,
			RAW_CALAMARI,
			COOKED_CALAMARI,
			TURTLE_MEAT,
			COOKED_TURTLE_MEAT,
			COOKED_PUFFERFISH,
			COOKED_TROPICAL_FISH,
			SHRIMP,
			FRIED_SHRIMP,
			BARK,
			MULCH,
			DOUGH,
			PIZZA_BASE,
			NOODLES,
			POTATO_BUN,
			CORNBREAD,
			SLICED_BREAD,
			TOAST,
			FRIED_EGG,
			OMELETTE,
			HASH_BROWNS,
			FRENCH_TOAST,
			PANCAKE,
			LETTUCE_WRAP,
			TORTILLA,
			TORTILLA_CHIPS,
			SALSA,
			CHIPS_AND_SALSA,
			TACO,
			BURRITO,
			FISH_TACO,
			HOT_DOG,
			DELUXE_HOT_DOG,
			SALAD,
			CARROT_SLAW,
			CUCUMBER_SALAD,
			BONE_BROTH,
			TURTLE_SOUP,
			SALMON_SUSHI,
			SHRIMP_SUSHI,
			TAMAGO_SUSHI,
			ONIGIRI,
			CALIFORNIA_ROLL,
			CUCUMBER_ROLL,
			SHRIMP_FRIED_RICE,
			CHICKEN_FRIED_RICE,
			VEGETABLE_FRIED_RICE,
			CURRY,
			CURRY_RICE,
			SEAFOOD_PAELLA,
			JAMBALAYA,
			MUSHROOM_RISOTTO,
			FROG_LEG_STEW,
			SQUID_INK_NOODLES,
			SEAFOOD_GUMBO,
			PERPETUAL_STEW,
			TOMATO_SOUP,
			CARROT_SOUP,
			POTATO_SOUP,
			PUMPKIN_SOUP,
			BORSCHT,
			NETHER_MUSHROOM_STEW,
			VEGETABLE_STEW,
			FRENCH_ONION_SOUP,
			END_SALAD,
			EMBERFRUIT_PORK_BOWL,
			LUMINOUS_MEDLEY,
			CAVERN_CALAMARI,
			BEEF_STEW,
			CHOWDER,
			CHILI,
			DRIED_KELP_NOODLES,
			LICHEN_PASTA,
			RAMEN,
			SPAGHETTI,
			SPAGHETTI_AND_MEATBALLS,
			MAC_AND_CHEESE,
			VEGETABLE_CHIPS,
			FRIES,
			PEPPER_POPPER,
			ONION_RINGS,
			DEEP_FRIED_PICKLE,
			PRETZEL,
			POTATO_KNISH,
			SPRING_ROLLS,
			CHICKEN_NUGGETS,
			DUMPLINGS,
			STUFFED_PEPPER,
			LOADED_BAKED_POTATO,
			STUFFED_MUSHROOM,
			HONEY_GLAZED_HAM,
			MEATLOAF,
			IMITATION_CRAB,
			CRAB_RANGOON,
			FISH_AND_CHIPS,
			KRABBY_PATTY,
			POUTINE,
			APPLE_PIE,
			PEAR_TART,
			BANANA_BREAD,
			CHERRY_PIE,
			DURIAN_TURNOVER,
			CARROT_CAKE,
			CUPCAKE,
			BROWNIE,
			SWEET_BERRY_CHEESECAKE,
			GLOW_BERRY_CHEESECAKE,
			MARSHMALLOW,
			ROASTED_MARSHMALLOW,
			GRAHAM_CRACKER,
			CHOCOLATE_BAR,
			SMORE,
			DONUT,
			CARAMEL_APPLE,
			CHURRO,
			FRUIT_SALAD,
			MELON_SORBET,
			ICE_CREAM,
			CHOCOLATE_ICE_CREAM,
			CHERRY_ICE_CREAM,
			NEOPOLITAN_ICE_CREAM,
			BANANA_SPLIT,
			BANANA_PUDDING,
			ICE_CREAM_SANDWICH,
			SANDWICH,
			BURGER,
			KEBAB,
			PIZZA);

	/**
	 * General items come first, then food items, in the order of each list; toList() returns an
	 * unmodifiable list. The dyed leaves in DYED_LEAVES are kept in their own map and are in
	 * neither source list.
	 */
	public static final List<DeferredItem<? extends Item>> ALL_ITEMS =
			Stream.concat(GENERAL_ITEMS.stream(), FOOD_ITEMS.stream()).toList();

	/**
	 * Builds one leaves block item for each dye colour, keyed by colour, and returns it as a
	 * read-only map.
	 */
	private static Map<DyeColor, DeferredItem<BlockItem>> registerDyedLeaves() {
		// EnumMap keeps iteration in DyeColor declaration order, so callers walking the map see
		// colours in a fixed sequence.
		EnumMap<DyeColor, DeferredItem<BlockItem>> leaves = new EnumMap<>(DyeColor.class);
		for (DyeColor color : DyeColor.values()) {
			// The registry name is the colour's own name plus a suffix, e.g. the colour named
			// "red" becomes "red_leaves".
			String name = color.getName() + "_leaves";
			// The block holder for each colour is read from ModBlocks.DYED_LEAVES by the same
			// colour key, which loads ModBlocks if it was not loaded yet.
			leaves.put(color, ITEMS.registerSimpleBlockItem(name, ModBlocks.DYED_LEAVES.get(color)));
		}
		// The wrapper stops callers from adding or removing entries; the EnumMap behind it is not
		// reachable from outside.
		return Collections.unmodifiableMap(leaves);
	}

	/**
	 * Shared path for simple edible items: builds a FoodProperties from the given values and
	 * registers it with default stack size. The properties are built immediately, so the food
	 * component exists as soon as the class loads.
	 */
	private static DeferredItem<Item> registerFood(String name, int nutrition, float saturationModifier, boolean fast) {
		FoodProperties.Builder food = new FoodProperties.Builder()
				.nutrition(nutrition)
				.saturationModifier(saturationModifier);
		// fast() is applied to the same builder before build(), so it affects the component; e.g.
		// PRUNE passes true and eats faster than COCONUT_HALF, which passes false.
		if (fast) {
			food.fast();
		}
		// registerSimpleItem wraps the properties in a plain Item; nothing else about the item can
		// be customised through this helper.
		return ITEMS.registerSimpleItem(name, new Item.Properties().food(food.build()));
	}

	/**
	 * Builds a BowlFoodItem with a stack limit of 16; the food component is built inside the
	 * supplier, so it is created only when the register fires. There is no fast option here,
	 * unlike the other two helpers.
	 */
	private static DeferredItem<Item> registerBowlFood(String name, int nutrition, float saturationModifier) {
		return ITEMS.register(name, () -> new BowlFoodItem(new Item.Properties().stacksTo(16)
				.food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build())));
	}

	/**
	 * Jar-food variant of registerFood: same builder steps, but the item is a ConsumableJarItem
	 * stacking to 16 that names the empty jar both as crafting remainder and as a constructor
	 * argument.
	 */
	private static DeferredItem<Item> registerJarFood(String name, int nutrition, float saturationModifier, boolean fast) {
		FoodProperties.Builder food = new FoodProperties.Builder()
				.nutrition(nutrition)
				.saturationModifier(saturationModifier);
		if (fast) {
			food.fast();
		}
		// JAR.get() is called inside the supplier, after JAR's own entry has been added above, so
		// the jar lookup happens at registration rather than at class load; the captured builder
		// is built at that moment too.
		return ITEMS.register(name, () -> new ConsumableJarItem(new Item.Properties().stacksTo(16)
				.craftRemainder(JAR.get())
				.food(food.build()), JAR.get()));
	}

	/**
	 * Must be called with the mod event bus during mod construction; until the register fires on
	 * that bus, none of the holders above has a value to return from get().
	 */
	public static void register(IEventBus eventBus) {
		ITEMS.register(eventBus);
	}
}
