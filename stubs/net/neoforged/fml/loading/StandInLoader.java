// Stand-in for NeoForge's loader and the game's start (not served here): does the host's part of starting the mod
// (shared/HOST.md, "The start"), and no more. Run it with `mvn exec:java` (see the README); `--client` adds the client side.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.TagEntry;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

public final class StandInLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String OPERATOR = "Operator";

    public final Dist dist;
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
    public final Map<String, Boolean> mixins = new LinkedHashMap<>();
    public final Map<String, Integer> registered = new LinkedHashMap<>();
    private final List<Class<?>> modClasses = new ArrayList<>();
    public String modId;
    public ModContainer container;
    public MinecraftServer server;
    public ServerLevel level;
    public ServerPlayer player;
    private final PrintStream out;
    private Path modRoot;
    private final List<Class<?>> subscribers = new ArrayList<>();
    private final List<Runnable> clientSteps = new ArrayList<>();

    private StandInLoader(Dist dist, PrintStream out) {
        this.dist = dist;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        Dist dist = Arrays.asList(args).contains("--client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        StandInLoader loader = start(dist, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.strip());
                loader.runCommand(line.strip());
            }
        }
        System.out.println("End of input: stopping.");
    }

    /** Loads the mod for the given side and starts a server with a level and an operator standing in it. */
    public static StandInLoader start(Dist dist, PrintStream out) {
        StandInLoader loader = new StandInLoader(dist, out);
        loader.load();
        loader.startServer();
        return loader;
    }

    /** Loads the mod: discovery, mixin plugin, construction, registration and setup events, configs. */
    public static StandInLoader load(Dist dist, PrintStream out) {
        StandInLoader loader = new StandInLoader(dist, out);
        loader.load();
        return loader;
    }

    private void load() {
        readModsToml();
        discover();
        constructMods();
        subscribe();
        fireRegistration();
        post(new ModifyDefaultComponentsEvent());
        post(new BlockEntityTypeAddBlocksEvent());
        post(new RegisterCapabilitiesEvent());
        post(new RegisterPayloadHandlersEvent());
        // Client configs load here on either side, before common setup, while NeoForge loads them
        // on the physical client only.
        loadConfigs(ModConfig.Type.CLIENT);
        post(new FMLCommonSetupEvent()).runEnqueuedWork();
        out.println("Common setup ran.");
        if (dist == Dist.CLIENT) {
            StandInClient.load(this);
        }
    }

    <T extends Event> T post(T event) {
        return event instanceof IModBusEvent ? modBus.post(event) : NeoForge.EVENT_BUS.post(event);
    }

    private void readModsToml() {
        try {
            URL url = ClassLoader.getSystemResource(MODS_TOML);
            if (url == null) {
                url = StandInLoader.class.getClassLoader().getResource(MODS_TOML);
            }
            modRoot = Paths.get(url.toURI()).getParent().getParent();
            Config toml;
            try (InputStream in = url.openStream()) {
                toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            List<Config> modsList = toml.get("mods");
            // Only the first entry of the mods list is read, so a second mod declared in the same
            // file is neither discovered nor constructed, where NeoForge loads each declared mod.
            modId = modsList.getFirst().get("modId");
            out.println("Mod " + modId + " found in " + modRoot);
            List<Config> mixinConfigs = toml.get("mixins");
            if (mixinConfigs != null) {
                for (Config mixinConfig : mixinConfigs) {
                    readMixinConfig(mixinConfig.get("config"));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read " + MODS_TOML, e);
        }
    }

    private void readMixinConfig(String name) throws IOException {
        JsonObject json = JsonParser.parseString(Files.readString(modRoot.resolve(name))).getAsJsonObject();
        String mixinPackage = json.get("package").getAsString();
        IMixinConfigPlugin plugin = null;
        if (json.has("plugin")) {
            try {
                plugin = (IMixinConfigPlugin) Class.forName(json.get("plugin").getAsString())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct the mixin plugin", e);
            }
            plugin.onLoad(mixinPackage);
        }
        List<String> names = new ArrayList<>();
        json.getAsJsonArray("mixins").forEach(element -> names.add(element.getAsString()));
        // Entries under the config's server key are never read, so mixins that the Mixin library
        // would apply only on a dedicated server are not listed here.
        if (dist == Dist.CLIENT && json.has("client")) {
            json.getAsJsonArray("client").forEach(element -> names.add(element.getAsString()));
        }
        for (String mixin : names) {
            String className = mixinPackage + "." + mixin;
            String target = mixinTarget(className);
            // Each mixin is only recorded with the plugin's verdict and never woven into its
            // target, whereas the Mixin library would transform the target class.
            boolean applies = plugin == null || plugin.shouldApplyMixin(target, className);
            mixins.put(className, applies);
            out.println("Mixin " + mixin + " -> " + target + ": " + (applies ? "applies" : "skipped"));
        }
    }

    private String mixinTarget(String className) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(modRoot.resolve(className.replace('.', '/') + ".class")))
                .accept(node, ClassReader.SKIP_CODE);
        for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                continue;
            }
            // Only the first class of the first list-valued @Mixin attribute is taken as the
            // target, where a mixin naming several targets applies to each of them.
            for (int i = 0; i < annotation.values.size(); i += 2) {
                Object value = annotation.values.get(i + 1);
                if (value instanceof List<?> list && !list.isEmpty()) {
                    Object first = list.getFirst();
                    return first instanceof Type type ? type.getClassName() : first.toString().replace('/', '.');
                }
            }
        }
        return "?";
    }

    private void discover() {
        try (Stream<Path> files = Files.walk(modRoot)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = modRoot.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                name = name.substring(0, name.length() - ".class".length());
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                // Candidates are found by searching the class file's raw bytes for the annotation
                // descriptor, not by the annotation scan NeoForge makes; a class whose bytes
                // merely name the annotation is still loaded and then dropped by the checks below.
                boolean isMod = bytes.contains("Lnet/neoforged/fml/common/Mod;");
                boolean isSubscriber = bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;");
                if (!isMod && !isSubscriber) {
                    continue;
                }
                Class<?> type = Class.forName(name, false, StandInLoader.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId) && onThisSide(mod.dist())) {
                    modClasses.add(type);
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                        && onThisSide(subscriber.value())) {
                    subscribers.add(type);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan " + modRoot, e);
        }
        modClasses.sort(Comparator.comparing(type -> type.getAnnotation(Mod.class).dist().length > 0));
        out.println("Found " + modClasses.size() + " @Mod classes and " + subscribers.size() + " event subscribers");
    }

    private boolean onThisSide(Dist[] sides) {
        return sides.length == 0 || Arrays.asList(sides).contains(dist);
    }

    private void constructMods() {
        container = new ModContainer(modId, modBus);
        for (Class<?> type : modClasses) {
            try {
                // The first public constructor is used and any parameter other than IEventBus,
                // ModContainer or Dist gets null, where NeoForge rejects a mod constructor with
                // unsupported parameters.
                Constructor<?> constructor = type.getConstructors()[0];
                Object[] args = Arrays.stream(constructor.getParameterTypes()).map(param -> param == IEventBus.class
                        ? modBus : param == ModContainer.class ? container : param == Dist.class ? dist : null).toArray();
                constructor.newInstance(args);
                out.println("Constructed " + type.getName());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct " + type.getName(), e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void subscribe() {
        for (Class<?> type : subscribers) {
            for (Method method : type.getDeclaredMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                    continue;
                }
                Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
                IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
                method.setAccessible(true);
                Consumer<Event> listener = event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Listener " + type.getName() + "." + method.getName() + " failed",
                                e.getCause() != null ? e.getCause() : e);
                    }
                };
                bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, listener);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fireRegistration() {
        if (net.neoforged.fml.ModList.get().isLoaded("create")) {
            // Create makes its registries when it is constructed, before any registration
            com.simibubi.create.api.registry.CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE.key();
        }
        List<Registry<?>> registries = new ArrayList<>();
        registries.add(BuiltInRegistries.BLOCK);
        registries.add(BuiltInRegistries.ITEM);
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            if (!registries.contains(registry)) {
                registries.add(registry);
            }
        }
        for (Registry<?> registry : registries) {
            modBus.post(new RegisterEvent((ResourceKey) registry.key(), registry));
            int count = (int) registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).count();
            if (count > 0) {
                registered.put(registry.key().location().getPath(), count);
            }
        }
        out.println("Registered: " + registered);
    }

    void loadConfigs(ModConfig.Type type) {
        Path configDir = Paths.get(System.getProperty("standin.run", "run"), "config");
        ConfigTracker.INSTANCE.loadConfigs(type, configDir);
        out.println("Loaded the " + type.extension() + " configs from " + configDir);
    }

    PrintStream out() {
        return out;
    }

    void addClientStep(Runnable step) {
        clientSteps.add(step);
    }

    private void startServer() {
        List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.REGISTRY.stream().toList());
        // These data-driven registries start empty and get only the entries registered below and
        // those data generation feeds in, whereas a world the game starts fills them from the data
        // packs.
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.CONFIGURED_FEATURE, Registries.PLACED_FEATURE,
                Registries.TEMPLATE_POOL, Registries.PROCESSOR_LIST, Registries.STRUCTURE, Registries.ENCHANTMENT,
                Registries.DAMAGE_TYPE, Registries.LOOT_TABLE)) {
            registries.add(new MappedRegistry<>((ResourceKey) key));
        }
        RegistryAccess.Frozen access = new RegistryAccess.ImmutableRegistryAccess(registries);
        registerVanillaEnchantments(access);
        registerVanillaDamageTypes(access);
        // The vanilla end city, which the mod looks up by key; no structure is generated, so it has no starts.
        access.registryOrThrow(Registries.STRUCTURE).register(BuiltinStructures.END_CITY, new Structure() {
        });
        server = new MinecraftServer(access);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        loadData(access);
        level = server.createLevel(Level.OVERWORLD, 0L);
        server.createLevel(Level.NETHER, 0L);
        server.createLevel(Level.END, 0L);
        loadConfigs(ModConfig.Type.SERVER);
        post(new ServerAboutToStartEvent(server));
        post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        PotionBrewing.Builder brewing = new PotionBrewing.Builder();
        post(new RegisterBrewingRecipesEvent(brewing, access));
        server.setPotionBrewing(brewing.build());
        fireTradeEvents();
        // The UUID hashes the bare name, unlike the game's offline-mode UUIDs, which hash the name
        // after an OfflinePlayer: prefix.
        player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(OPERATOR.getBytes()), OPERATOR));
        server.getPlayerList().op(player.getGameProfile());
        level.addNewPlayer(player);
        clientSteps.forEach(Runnable::run);
        tick(20);
        out.println("Server started; operator " + OPERATOR + " stands at " + player.blockPosition());
    }

    /** Fires the trade events as NeoForge does at server start, and keeps the offers in {@link VillagerTrades}. */
    private void fireTradeEvents() {
        // Trade events fire for these four professions only, and each level's list starts empty,
        // whereas NeoForge fires them for every profession with the vanilla trades already in the
        // lists.
        for (VillagerProfession profession : List.of(VillagerProfession.FARMER, VillagerProfession.BUTCHER,
                VillagerProfession.FISHERMAN, VillagerProfession.CLERIC)) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) {
                trades.put(level, new ArrayList<>());
            }
            post(new VillagerTradesEvent(trades, profession));
            Int2ObjectMap<VillagerTrades.ItemListing[]> offers = new Int2ObjectOpenHashMap<>();
            trades.forEach((level, listings) -> offers.put((int) level, listings.toArray(VillagerTrades.ItemListing[]::new)));
            VillagerTrades.TRADES.put(profession, offers);
        }
        // The wanderer's generic and rare lists also start empty, where NeoForge hands its
        // listeners the vanilla ones.
        List<VillagerTrades.ItemListing> generic = new ArrayList<>();
        List<VillagerTrades.ItemListing> rare = new ArrayList<>();
        post(new WandererTradesEvent(generic, rare));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, generic.toArray(VillagerTrades.ItemListing[]::new));
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, rare.toArray(VillagerTrades.ItemListing[]::new));
    }

    /** The vanilla data pack's enchantments that the mod and its loot tables look up by key. */
    private static void registerVanillaEnchantments(RegistryAccess.Frozen access) {
        Registry<Enchantment> enchantments = access.registryOrThrow(Registries.ENCHANTMENT);
        for (String name : List.of("fortune", "looting", "silk_touch")) {
            enchantments.register(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name)),
                    new Enchantment());
        }
    }

    /** The vanilla data pack's damage types that the mod's code and the host's damage sources name. */
    private static void registerVanillaDamageTypes(RegistryAccess.Frozen access) {
        Registry<DamageType> damageTypes = access.registryOrThrow(Registries.DAMAGE_TYPE);
        for (ResourceKey<DamageType> key : List.of(DamageTypes.FALL, DamageTypes.PLAYER_ATTACK,
                DamageTypes.FALLING_BLOCK, DamageTypes.THROWN, DamageTypes.STARVE, DamageTypes.MAGIC)) {
            damageTypes.register(key, new DamageType(key.location().getPath(), 0.0F));
        }
    }

    /** Runs the mod's data generation and feeds its outputs to the server, with no JSON in between. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadData(RegistryAccess.Frozen access) {
        Path output = Paths.get(System.getProperty("standin.run", "run"), "generated");
        DataGenerator generator = new DataGenerator(output);
        // Data generation runs at each server start here, where NeoForge gathers data only in a
        // separate data run.
        post(new GatherDataEvent(generator, CompletableFuture.completedFuture(access),
                new ExistingFileHelper(List.of(), false), true, dist == Dist.CLIENT));
        generator.run(CachedOutput.NO_CACHE);
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        Map<Registry<?>, List<Map<ResourceLocation, List<TagEntry>>>> tags = new LinkedHashMap<>();
        Registry<LootTable> lootTables = access.registryOrThrow(Registries.LOOT_TABLE);
        // Only recipe, tag, loot table, advancement and global loot modifier providers are read;
        // any other provider's output never reaches the server.
        for (DataProvider provider : generator.getProvidersView().values()) {
            if (provider instanceof RecipeProvider recipeProvider) {
                recipeProvider.getGeneratedRecipes().forEach((id, recipe) -> recipes.add(new RecipeHolder<>(id, recipe)));
            } else if (provider instanceof TagsProvider<?> tagsProvider) {
                Registry<?> registry = access.registryOrThrow((ResourceKey) tagsProvider.getRegistryKey());
                tags.computeIfAbsent(registry, r -> new ArrayList<>()).add(tagsProvider.getGeneratedTags());
            } else if (provider instanceof LootTableProvider lootProvider) {
                lootProvider.getGeneratedTables().forEach(lootTables::register);
            } else if (provider instanceof AdvancementProvider advancementProvider) {
                advancementProvider.getGeneratedAdvancements().values().forEach(server.getAdvancements()::add);
            } else if (provider instanceof GlobalLootModifierProvider modifierProvider) {
                modifierProvider.getGeneratedModifiers().forEach(LootModifierManager.INSTANCE::register);
            }
        }
        addVanillaTags(tags, access);
        server.getRecipeManager().replaceRecipes(recipes);
        tags.forEach((registry, sources) -> ((Registry) registry).bindTags(TagLoader.build((Registry) registry, sources)));
        Map<String, Long> recipeCounts = new TreeMap<>();
        recipes.forEach(holder -> recipeCounts.merge(
                BuiltInRegistries.RECIPE_TYPE.getKey(holder.value().getType()).toString(), 1L, Long::sum));
        out.println("Data loaded: recipes " + recipeCounts + ", tags " + tags.values().stream()
                .mapToInt(sources -> sources.stream().mapToInt(Map::size).sum()).sum()
                + ", loot tables " + lootTables.size() + ", configured features "
                + access.registryOrThrow(Registries.CONFIGURED_FEATURE).size() + ", placed features "
                + access.registryOrThrow(Registries.PLACED_FEATURE).size() + ", advancements "
                + server.getAdvancements().getAllAdvancements().size() + ", loot modifiers "
                + LootModifierManager.INSTANCE.getAllLootMods().size());
    }

    /** The vanilla and NeoForge data packs' tags that the mod's code, recipes and tags name; the host has no other. */
    private static void addVanillaTags(Map<Registry<?>, List<Map<ResourceLocation, List<TagEntry>>>> tags,
                                       RegistryAccess.Frozen access) {
        tags.computeIfAbsent(access.registryOrThrow(Registries.BLOCK), registry -> new ArrayList<>())
                .add(0, tagEntries(VANILLA_BLOCK_TAGS));
        tags.computeIfAbsent(access.registryOrThrow(Registries.ITEM), registry -> new ArrayList<>())
                .add(0, tagEntries(VANILLA_ITEM_TAGS));
    }

    private static Map<ResourceLocation, List<TagEntry>> tagEntries(Map<String, String> definitions) {
        Map<ResourceLocation, List<TagEntry>> entries = new LinkedHashMap<>();
        definitions.forEach((tag, elements) -> entries.put(ResourceLocation.parse(tag), Arrays.stream(elements.split(" "))
                .map(path -> TagEntry.optionalElement(ResourceLocation.withDefaultNamespace(path))).toList()));
        return entries;
    }

    /**
     * These lists hold part of each vanilla tag; the data pack's logs tag, for instance, also
     * takes the stripped logs and woods, which are left out here.
     */
    private static final String LOGS = "oak_log birch_log spruce_log jungle_log acacia_log dark_oak_log mangrove_log"
            + " cherry_log oak_wood birch_wood spruce_wood jungle_wood acacia_wood dark_oak_wood mangrove_wood cherry_wood";
    private static final String PLANKS = "oak_planks birch_planks spruce_planks jungle_planks acacia_planks"
            + " dark_oak_planks mangrove_planks cherry_planks bamboo_planks crimson_planks warped_planks";
    private static final String LEAVES = "oak_leaves birch_leaves spruce_leaves jungle_leaves acacia_leaves"
            + " dark_oak_leaves mangrove_leaves cherry_leaves azalea_leaves flowering_azalea_leaves";

    private static final Map<String, String> VANILLA_BLOCK_TAGS = Map.of(
            "sand", "sand red_sand", "dirt", "dirt grass_block coarse_dirt podzol rooted_dirt mud moss_block",
            "logs", LOGS, "planks", PLANKS, "leaves", LEAVES,
            "base_stone_overworld", "stone granite diorite andesite tuff deepslate",
            "flowers", "dandelion poppy blue_orchid allium azure_bluet red_tulip orange_tulip white_tulip pink_tulip"
                    + " oxeye_daisy cornflower lily_of_the_valley sunflower lilac rose_bush peony");

    private static final Map<String, String> VANILLA_ITEM_TAGS = Map.ofEntries(
            Map.entry("axes", "wooden_axe stone_axe iron_axe golden_axe diamond_axe netherite_axe"),
            Map.entry("shovels", "wooden_shovel stone_shovel iron_shovel golden_shovel diamond_shovel netherite_shovel"),
            Map.entry("pickaxes", "wooden_pickaxe stone_pickaxe iron_pickaxe golden_pickaxe diamond_pickaxe netherite_pickaxe"),
            Map.entry("logs", LOGS), Map.entry("planks", PLANKS), Map.entry("leaves", LEAVES),
            Map.entry("c:eggs", "egg"), Map.entry("c:crops/carrot", "carrot"), Map.entry("c:crops/potato", "potato"),
            Map.entry("c:crops/beetroot", "beetroot"), Map.entry("c:crops/wheat", "wheat"),
            Map.entry("c:crops/cocoa_bean", "cocoa_beans"), Map.entry("c:crops/pumpkin", "pumpkin"),
            Map.entry("c:crops/melon", "melon_slice"), Map.entry("c:crops/cactus", "cactus"),
            Map.entry("c:mushrooms", "red_mushroom brown_mushroom"), Map.entry("c:rods/wooden", "stick"),
            Map.entry("c:foods/raw_fish", "cod salmon tropical_fish pufferfish"),
            Map.entry("c:foods/cooked_fish", "cooked_cod cooked_salmon"), Map.entry("c:bones", "bone"),
            Map.entry("c:ingots/iron", "iron_ingot"), Map.entry("c:ingots/gold", "gold_ingot"),
            Map.entry("c:ingots/copper", "copper_ingot"), Map.entry("c:ingots/netherite", "netherite_ingot"),
            Map.entry("c:nuggets/iron", "iron_nugget"), Map.entry("c:gems/diamond", "diamond"),
            Map.entry("c:leathers", "leather"), Map.entry("c:chains", "chain"), Map.entry("c:strings", "string"),
            Map.entry("c:storage_blocks/wheat", "hay_block"), Map.entry("c:storage_blocks/copper", "copper_block"),
            Map.entry("c:glass_blocks/colorless", "glass"), Map.entry("c:cobblestones/normal", "cobblestone"),
            Map.entry("c:chests/wooden", "chest trapped_chest"), Map.entry("c:barrels/wooden", "barrel"));

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            // Only the Post client tick fires, once per server tick; the game ticks its client on
            // its own and posts ClientTickEvent.Pre as well.
            if (dist == Dist.CLIENT) {
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }
        }
    }

    /** Runs a line as a chat command of the operator, printing the feedback. */
    public void runCommand(String line) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
    }
}
