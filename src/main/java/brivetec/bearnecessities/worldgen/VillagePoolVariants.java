/*
 * Just before a server starts, edits the registered vanilla village template pools in place
 * through accessor mixins. Desert house pools get the palm processor appended to each single-piece
 * element already in them, and desert decor pools gain a palm tree feature. Then each Variant from
 * variants() is appended as a new house piece that carries its own VillageCrateProcessor. The palm
 * pass runs before the variants are added, so it never reaches them; addVariant adds the palm
 * processor to desert variants itself. Missing pools or processor lists are logged and skipped,
 * while a missing palm tree feature throws.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.BearNecessities;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.datagen.ModPlacedFeatures;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.mixin.SinglePoolElementAccessor;
import brivetec.bearnecessities.mixin.StructureTemplatePoolAccessor;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

@EventBusSubscriber(modid = "bearnecessities")
public final class VillagePoolVariants {
    /**
     * Filled with a biome name: "plains" gives village/plains/houses. The same string plus "/" and
     * a piece name gives the structure id.
     */
    private static final String HOUSES = "village/%s/houses";

    private VillagePoolVariants() {
    }

    @SubscribeEvent
    public static void addVillageVariants(ServerAboutToStartEvent event) {
        // registryOrThrow fails the event if any of these registries is absent.
        Registry<StructureTemplatePool> pools = event.getServer().registryAccess().registryOrThrow(Registries.TEMPLATE_POOL);
        Registry<StructureProcessorList> processorLists = event.getServer().registryAccess().registryOrThrow(Registries.PROCESSOR_LIST);
        Registry<PlacedFeature> placedFeatures = event.getServer().registryAccess().registryOrThrow(Registries.PLACED_FEATURE);

        // Runs before the variants are appended, so the palm wood pass only touches pieces that
        // were already in the pools.
        addPalmWoodToDesertHouses(pools);
        addPalmTreesToDesertDecor(pools, placedFeatures);
        variants().forEach(variant -> addVariant(pools, processorLists, variant));
    }

    /**
     * Each entry later becomes one pool element, added weight times. One building can appear
     * several times with different crops or goods. Each is a separate element, so their weights
     * add up: snowy_farm_1 appears three times at weight 3, for nine added entries.
     */
    private static List<Variant> variants() {
        List<Variant> variants = new ArrayList<>();

        addFarm(variants, "plains", "plains_small_farm_1", "farm_plains", ModBlocks.CORN_CROP.get(), ModItems.CORN.get(), 4);
        addFarm(variants, "plains", "plains_large_farm_1", "farm_plains", ModBlocks.TOMATO_CROP.get(), ModItems.TOMATO.get(), 4);
        addFarm(variants, "plains", "plains_small_farm_1", "farm_plains", ModBlocks.ONION_CROP.get(), ModItems.ONION.get(), 4);
        addFarm(variants, "desert", "desert_farm_1", "farm_desert", ModBlocks.CORN_CROP.get(), ModItems.CORN.get(), 10);
        addFarm(variants, "desert", "desert_large_farm_1", "farm_desert", ModBlocks.PEPPER_CROP.get(), ModItems.PEPPER.get(), 9);
        addFarm(variants, "savanna", "savanna_small_farm", "farm_savanna", ModBlocks.CORN_CROP.get(), ModItems.CORN.get(), 7);
        addFarm(variants, "savanna", "savanna_large_farm_2", "farm_savanna", ModBlocks.PEPPER_CROP.get(), ModItems.PEPPER.get(), 7);
        addFarm(variants, "snowy", "snowy_farm_1", "farm_snowy", ModBlocks.CORN_CROP.get(), ModItems.CORN.get(), 3);
        addFarm(variants, "snowy", "snowy_farm_1", "farm_snowy", ModBlocks.LETTUCE_CROP.get(), ModItems.LETTUCE.get(), 3);
        addFarm(variants, "snowy", "snowy_farm_1", "farm_snowy", ModBlocks.ONION_CROP.get(), ModItems.ONION.get(), 3);
        addFarm(variants, "taiga", "taiga_large_farm_2", "farm_taiga", ModBlocks.CORN_CROP.get(), ModItems.CORN.get(), 7);
        addFarm(variants, "taiga", "taiga_large_farm_2", "farm_taiga", ModBlocks.CUCUMBER_CROP.get(), ModItems.CUCUMBER.get(), 6);

        // Each shop building is listed twice, at weight 2 with farm goods and at weight 1 with
        // meat, so the produce version is picked twice as often.
        addProduceShop(variants, "desert", "desert_butcher_shop_1", 2, List.of(ModItems.CORN.get(), ModItems.PEPPER.get(), ModItems.CACTUS_PAD.get()));
        addProduceShop(variants, "desert", "desert_butcher_shop_1", 1, List.of(Items.BEEF, Items.RABBIT, Items.CHICKEN));
        addProduceShop(variants, "plains", "plains_butcher_shop_1", 1, List.of(Items.BEEF, Items.PORKCHOP, Items.CHICKEN));
        addProduceShop(variants, "plains", "plains_butcher_shop_2", 1, List.of(Items.BEEF, Items.PORKCHOP, Items.CHICKEN));
        addProduceShop(variants, "savanna", "savanna_butchers_shop_1", 2, List.of(ModItems.CORN.get(), ModItems.PEPPER.get(), Items.MELON_SLICE, ModItems.DURIAN.get()));
        addProduceShop(variants, "savanna", "savanna_butchers_shop_2", 2, List.of(ModItems.CORN.get(), ModItems.PEPPER.get(), Items.MELON_SLICE, ModItems.DURIAN.get()));
        addProduceShop(variants, "savanna", "savanna_butchers_shop_1", 1, List.of(Items.BEEF, Items.PORKCHOP, Items.CHICKEN));
        addProduceShop(variants, "savanna", "savanna_butchers_shop_2", 1, List.of(Items.BEEF, Items.PORKCHOP, Items.CHICKEN));
        addProduceShop(variants, "snowy", "snowy_butchers_shop_1", 2, List.of(ModItems.LETTUCE.get(), ModItems.ONION.get(), Items.POTATO, Items.BEETROOT));
        addProduceShop(variants, "snowy", "snowy_butchers_shop_2", 2, List.of(ModItems.LETTUCE.get(), ModItems.ONION.get(), Items.POTATO, Items.BEETROOT));
        addProduceShop(variants, "snowy", "snowy_butchers_shop_1", 1, List.of(Items.MUTTON, Items.RABBIT, Items.PORKCHOP));
        addProduceShop(variants, "snowy", "snowy_butchers_shop_2", 1, List.of(Items.MUTTON, Items.RABBIT, Items.PORKCHOP));
        addProduceShop(variants, "taiga", "taiga_butcher_shop_1", 2, List.of(ModItems.CORN.get(), ModItems.CUCUMBER.get(), ModItems.ONION.get(), Items.SWEET_BERRIES));
        addProduceShop(variants, "taiga", "taiga_butcher_shop_1", 1, List.of(Items.PORKCHOP, Items.MUTTON, Items.RABBIT));

        // A null processor list adds no base processors. The piece gets only the crate processor,
        // plus the palm one in desert pools.
        addFisher(variants, "plains", "plains_fisher_cottage_1", "mossify_10_percent", Items.COD);
        addFisher(variants, "desert", "desert_fisher_1", null, Items.TROPICAL_FISH);
        addFisher(variants, "savanna", "savanna_fisher_cottage_1", null, Items.TROPICAL_FISH);
        addFisher(variants, "snowy", "snowy_fisher_cottage", null, Items.SALMON);
        addFisher(variants, "taiga", "taiga_fisher_cottage_1", "mossify_10_percent", Items.SALMON);

        // Market pieces always go into the plains house pool at weight 3.
        variants.add(market("plains_meeting_point_4", "mossify_70_percent", List.of(ModItems.CORN.get(), ModItems.TOMATO.get())));
        variants.add(market("plains_meeting_point_5", null, List.of(Items.APPLE, Items.CARROT, ModItems.LETTUCE.get(), ModItems.ONION.get())));

        addAbandonedVillageCrates(variants);

        return variants;
    }

    /**
     * Abandoned crates go into the zombie house pools and use full structure paths rather than a
     * piece name joined to HOUSES.
     */
    private static void addAbandonedVillageCrates(List<Variant> variants) {
        addAbandonedCrate(variants, "plains", "village/plains/houses/plains_butcher_shop_1");
        addAbandonedCrate(variants, "desert", "village/desert/houses/desert_butcher_shop_1");
        addAbandonedCrate(variants, "savanna", "village/savanna/houses/savanna_butchers_shop_1");
        addAbandonedCrate(variants, "snowy", "village/snowy/houses/snowy_butchers_shop_1");
        addAbandonedCrate(variants, "taiga", "village/taiga/houses/taiga_butcher_shop_1");
    }

    private static void addAbandonedCrate(List<Variant> variants, String villageBiome, String structure) {
        // Uses the biome's zombie processor list, such as zombie_taiga, looked up in the default
        // namespace.
        variants.add(new Variant(
                "village/%s/zombie/houses".formatted(villageBiome),
                structure,
                "zombie_" + villageBiome,
                new VillageCrateProcessor(VillageCrateProcessor.Mode.ABANDONED, List.of(Items.AIR), null, null, null, 1),
                1
        ));
    }

    private static void addFarm(
            List<Variant> variants,
            String villageBiome,
            String structure,
            String processorList,
            Block crop,
            Item produce,
            int weight
    ) {
        // The crop block and produce item are handed to the crate processor in FARM mode. The
        // piece id joins the house pool path and the structure name.
        variants.add(new Variant(
                HOUSES.formatted(villageBiome),
                HOUSES.formatted(villageBiome) + "/" + structure,
                processorList,
                new VillageCrateProcessor(VillageCrateProcessor.Mode.FARM, List.of(produce), crop, null, null, 5),
                weight
        ));
    }

    private static void addFisher(List<Variant> variants, String villageBiome, String structure, String processorList, Item fish) {
        variants.add(new Variant(
                HOUSES.formatted(villageBiome),
                HOUSES.formatted(villageBiome) + "/" + structure,
                processorList,
                new VillageCrateProcessor(VillageCrateProcessor.Mode.FISHER, List.of(fish), null, null, null, 5),
                1
        ));
    }

    private static void addProduceShop(List<Variant> variants, String villageBiome, String structure, int weight, List<Item> produce) {
        variants.add(new Variant(
                HOUSES.formatted(villageBiome),
                HOUSES.formatted(villageBiome) + "/" + structure,
                null,
                new VillageCrateProcessor(VillageCrateProcessor.Mode.PRODUCE, produce, null, null, null, 5),
                weight
        ));
    }

    private static Variant market(String structure, String processorList, List<Item> produce) {
        return new Variant(
                HOUSES.formatted("plains"),
                HOUSES.formatted("plains") + "/" + structure,
                processorList,
                new VillageCrateProcessor(VillageCrateProcessor.Mode.MARKET, produce, null, null, null, 5),
                3
        );
    }

    /**
     * Resolves the pool, builds the piece's processor chain and appends the piece. The chain runs
     * the named base list first, then the palm processor for desert pools, then the variant's own
     * processors last, so the crate processor sees blocks after the others have changed them. If
     * the pool or the named list is missing, the whole variant is skipped after a warning rather
     * than added without its base list.
     */
    private static void addVariant(
            Registry<StructureTemplatePool> pools,
            Registry<StructureProcessorList> processorLists,
            Variant variant
    ) {
        ResourceLocation poolId = minecraft(variant.pool());
        StructureTemplatePool pool = pools.get(poolId);
        if (pool == null) {
            BearNecessities.LOGGER.warn("Could not add village variant: missing pool {}", poolId);
            return;
        }

        List<StructureProcessor> processors = new ArrayList<>();
        if (variant.processorList() != null) {
            ResourceKey<StructureProcessorList> processorId = ResourceKey.create(
                    Registries.PROCESSOR_LIST,
                    minecraft(variant.processorList())
            );
            Optional<Holder.Reference<StructureProcessorList>> original = processorLists.getHolder(processorId);
            if (original.isEmpty()) {
                BearNecessities.LOGGER.warn("Could not add village variant: missing processors {}", processorId.location());
                return;
            }
            // Copies the entries into a new list, so the shared registered list is not changed.
            processors.addAll(original.get().value().list());
        }
        // Desert variants get the palm wood processor like the existing desert houses.
        if (variant.pool().startsWith("village/desert/")) {
            processors.add(new PalmVillageProcessor());
        }
        processors.addAll(variant.processors());

        // Holder.direct wraps an unregistered list built for this one piece.
        Holder<StructureProcessorList> processorHolder = Holder.direct(new StructureProcessorList(processors));
        StructurePoolElement element = StructurePoolElement.single(structureLocation(variant.structure()).toString(), processorHolder)
                .apply(StructureTemplatePool.Projection.RIGID);
        // The same element object is appended weight times. The pool picks from this list, so more
        // copies mean a higher chance of being chosen.
        ObjectArrayList<StructurePoolElement> templates = ((StructureTemplatePoolAccessor) pool).bearnecessities$getTemplates();
        for (int i = 0; i < variant.weight(); i++) {
            templates.add(element);
        }
    }

    private static void addPalmWoodToDesertHouses(Registry<StructureTemplatePool> pools) {
        addPalmWoodToPool(pools, "village/desert/houses");
        addPalmWoodToPool(pools, "village/desert/zombie/houses");
    }

    /**
     * Rebuilds each single-piece element's processor list as a copy of its current list with the
     * palm processor appended last, then swaps the new holder in. Other element kinds, such as
     * features or empty pieces, are left as they are.
     */
    private static void addPalmWoodToPool(Registry<StructureTemplatePool> pools, String poolPath) {
        StructureTemplatePool pool = pools.get(minecraft(poolPath));
        if (pool == null) {
            BearNecessities.LOGGER.warn("Could not add palm village processor: missing pool {}", poolPath);
            return;
        }

        for (StructurePoolElement element : ((StructureTemplatePoolAccessor) pool).bearnecessities$getTemplates()) {
            // Legacy single elements are subclasses of SinglePoolElement, so they match here too.
            if (element instanceof SinglePoolElement singlePool) {
                SinglePoolElementAccessor accessor = (SinglePoolElementAccessor) singlePool;
                List<StructureProcessor> processors = new ArrayList<>(accessor.bearnecessities$getProcessors().value().list());
                processors.add(new PalmVillageProcessor());
                accessor.bearnecessities$setProcessors(Holder.direct(new StructureProcessorList(processors)));
            }
        }
    }

    private static void addPalmTreesToDesertDecor(Registry<StructureTemplatePool> pools, Registry<PlacedFeature> placedFeatures) {
        // getHolderOrThrow throws when the feature key is not registered, unlike the pool lookups,
        // which only warn.
        Holder<PlacedFeature> palmTree = placedFeatures.getHolderOrThrow(ModPlacedFeatures.VILLAGE_PALM_TREE);
        addPalmTreeToDecorPool(pools, "village/desert/decor", palmTree);
        addPalmTreeToDecorPool(pools, "village/desert/zombie/decor", palmTree);
    }

    private static void addPalmTreeToDecorPool(
            Registry<StructureTemplatePool> pools,
            String poolPath,
            Holder<PlacedFeature> palmTree
    ) {
        // Adds one rigid feature element, so the palm tree gets a weight of 1 among the decor
        // pieces.
        StructureTemplatePool pool = pools.get(minecraft(poolPath));
        if (pool == null) {
            BearNecessities.LOGGER.warn("Could not add palm tree to village decor: missing pool {}", poolPath);
            return;
        }

        ((StructureTemplatePoolAccessor) pool).bearnecessities$getTemplates()
                .add(StructurePoolElement.feature(palmTree).apply(StructureTemplatePool.Projection.RIGID));
    }

    /**
     * Puts the path in the default minecraft namespace: village/plains/houses becomes
     * minecraft:village/plains/houses.
     */
    private static ResourceLocation minecraft(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    /**
     * Keeps an explicit namespace when the path has one. An unprefixed path is parsed into the
     * default namespace anyway, and minecraft(path) is the fallback when tryParse returns null.
     */
    private static ResourceLocation structureLocation(String path) {
        ResourceLocation parsed = ResourceLocation.tryParse(path);
        return parsed == null ? minecraft(path) : parsed;
    }

    /**
     * pool is always resolved in the default namespace, while structure keeps any namespace it
     * carries. processorList names a list whose processors are copied first, or is null for none,
     * and weight is the number of copies added to the pool. The second constructor wraps one crate
     * processor in a single-item list.
     */
    private record Variant(String pool, String structure, String processorList, List<StructureProcessor> processors, int weight) {
        private Variant(String pool, String structure, String processorList, VillageCrateProcessor processor, int weight) {
            this(pool, structure, processorList, List.of(processor), weight);
        }
    }
}
