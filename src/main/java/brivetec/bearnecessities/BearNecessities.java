/*
 * Bootstraps the mod: static fields declare its particle types and two creative tabs, and the
 * constructor attaches every deferred register and listener to the mod event bus. The food tab
 * fills itself with ready-made assembled foods from the create-default methods. Each of those
 * stores the fillings, computed nutrition and a diet class as data components on one stack.
 * Registration has to happen in the constructor, because deferred registers only take effect once
 * they are attached to the bus before registry events fire. Later, the common-setup listener runs
 * several bootstrap steps and queues the stat formatter setup.
 */
package brivetec.bearnecessities;

import brivetec.bearnecessities.block.CropCrateContents;
import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.ModFramedBlocks;
import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.block.entity.ModFramedBlockEntities;
import brivetec.bearnecessities.capability.ModCapabilities;
import brivetec.bearnecessities.compat.OptionalModCompat;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.effect.ModEffects;
import brivetec.bearnecessities.entity.ModEntities;
import brivetec.bearnecessities.event.ModEvents;
import brivetec.bearnecessities.food.AssembledFoodItem;
import brivetec.bearnecessities.food.ClassicFoodPresetNames;
import brivetec.bearnecessities.food.FoodAssemblyBootstrap;
import brivetec.bearnecessities.food.FoodAssemblyContents;
import brivetec.bearnecessities.food.FoodAssemblyNutrition;
import brivetec.bearnecessities.food.FoodDiet;
import brivetec.bearnecessities.food.FoodPresetNames;
import brivetec.bearnecessities.item.ModFramedItems;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.loot.ModLootModifiers;
import brivetec.bearnecessities.menu.ModMenuTypes;
import brivetec.bearnecessities.recipe.ModRecipeSerializers;
import brivetec.bearnecessities.recipe.ModRecipeTypes;
import brivetec.bearnecessities.recipe.condition.ScytheRecipeConditions;
import brivetec.bearnecessities.sound.ModSounds;
import brivetec.bearnecessities.stats.ModStats;
import brivetec.bearnecessities.worldgen.ModFeatures;
import brivetec.bearnecessities.worldgen.ModStructureProcessorTypes;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod("bearnecessities")
public class BearNecessities {

    /**
     * Matches the value in the Mod annotation and serves as the namespace for both deferred
     * registers below.
     */
    public static final String MODID = "bearnecessities";

    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, MODID);

    /**
     * All three particle types pass false, which leaves the particle limiter override off.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PERPETUAL_STEW_BUBBLE =
            PARTICLE_TYPES.register("perpetual_stew_bubble",
                    () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PERPETUAL_STEW_STEAM =
            PARTICLE_TYPES.register("perpetual_stew_steam",
                    () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> TAP_DRIP =
            PARTICLE_TYPES.register("tap_drip",
                    () -> new SimpleParticleType(false));

    /**
     * Display order is the optional Melded item first, then the general items in list order with
     * every framed item placed directly after the framed drawer, then all dyed leaves items.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GENERAL_TAB =
            CREATIVE_MODE_TABS.register("bear_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.bearnecessities"))
                    .icon(() -> ModItems.STRAW_HAT.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The compat call is reached only when Melded is loaded.
                        if (ModList.get().isLoaded("melded")) {
                            OptionalModCompat.addMeldedCreativeItem(output);
                        }
                        ModItems.GENERAL_ITEMS.forEach(item -> {
                            output.accept(item.get());
                            // Identity comparison against the resolved drawer item, so if the
                            // drawer is dropped from GENERAL_ITEMS, no framed item appears in this
                            // tab at all.
                            if (item.get() == ModItems.FRAMED_DRAWER.get()) {
                                ModFramedItems.ALL_ITEMS.forEach(framedItem -> output.accept(framedItem.get()));
                            }
                        });
                        ModItems.DYED_LEAVES.values().forEach(item -> output.accept(item.get()));
                    }).build());

    /**
     * The icon and contents reuse the preset builders, so each call builds fresh stacks with
     * computed components rather than bare assembly items.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FOOD_TAB =
            CREATIVE_MODE_TABS.register("food_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.bearnecessities.food"))
                    .icon(BearNecessities::createDefaultPepperoniPizza)
                    .displayItems((parameters, output) -> ModItems.FOOD_ITEMS.forEach(item -> {
                        // Four assembly items are swapped for prefilled presets, so a sandwich
                        // shows as a BLT with porkchop, lettuce and tomato fillings. Every other
                        // food item is shown as its default stack.
                        if (item.get() == ModItems.SANDWICH.get()) {
                            output.accept(createDefaultBlt());
                        } else if (item.get() == ModItems.BURGER.get()) {
                            output.accept(createDefaultCheeseburger());
                        } else if (item.get() == ModItems.KEBAB.get()) {
                            output.accept(createDefaultKebab());
                        } else if (item.get() == ModItems.PIZZA.get()) {
                            output.accept(createDefaultPepperoniPizza());
                        } else {
                            output.accept(item.get());
                        }
                    })).build());

    /**
     * Bread reaches only the diet classification, while the three fillings also set the stored
     * contents and the nutrition.
     */
    public static ItemStack createDefaultBlt() {
        return createDefaultAssembly(ModItems.SANDWICH.get(), AssembledFoodItem.System.SANDWICH, Items.BREAD,
                List.of(Items.COOKED_PORKCHOP, ModItems.LETTUCE.get(), ModItems.TOMATO.get()));
    }

    public static ItemStack createDefaultCheeseburger() {
        return createDefaultAssembly(ModItems.BURGER.get(), AssembledFoodItem.System.BURGER,
                ModItems.POTATO_BUN.get(), List.of(Items.COOKED_BEEF, ModItems.CHEESE.get()));
    }

    public static ItemStack createDefaultKebab() {
        return createDefaultAssembly(ModItems.KEBAB.get(), AssembledFoodItem.System.KEBAB, Items.STICK,
                List.of(Items.COOKED_BEEF, Items.RED_MUSHROOM, Items.COOKED_CHICKEN, Items.BROWN_MUSHROOM));
    }

    public static ItemStack createDefaultPepperoniPizza() {
        return createDefaultAssembly(ModItems.PIZZA.get(), AssembledFoodItem.System.PIZZA,
                ModItems.PIZZA_BASE.get(),
                List.of(ModItems.TOMATO_SOUP.get(), ModItems.CHEESE.get(), Items.COOKED_BEEF));
    }

    /**
     * The contents component holds only the fillings. FOOD carries nutrition and saturation that
     * the assembly system computes from the fillings alone, and the diet is classified from base
     * plus fillings. The base is not stored on the stack, so changing a preset's base alters only
     * its diet.
     */
    private static ItemStack createDefaultAssembly(Item resultItem, AssembledFoodItem.System system,
                                                   Item baseItem, List<Item> fillings) {
        ItemStack result = new ItemStack(resultItem);
        result.set(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get(), new FoodAssemblyContents(fillings));
        FoodAssemblyNutrition.Result nutrition = FoodAssemblyNutrition.calculate(system, fillings);
        // Replaces any FOOD value the item carries by default, so eating values follow the
        // computed fillings.
        result.set(DataComponents.FOOD, new FoodProperties.Builder()
                .nutrition(nutrition.nutrition())
                .saturationModifier(nutrition.saturationModifier())
                .build());
        result.set(ModDataComponents.ASSEMBLED_FOOD_DIET.get(),
                FoodDiet.classifyAssembly(baseItem, fillings));
        return result;
    }

    /**
     * Melded compat is registered only when that mod is loaded, while Create compat registration
     * is always called.
     */
    public BearNecessities(IEventBus modEventBus, ModContainer modContainer) {
        if (ModList.get().isLoaded("melded")) {
            OptionalModCompat.registerMelded(modEventBus);
        }
        OptionalModCompat.registerCreate(modEventBus);

        // A register left out here would never have its entries created, and get() on its holders
        // would fail.
        CREATIVE_MODE_TABS.register(modEventBus);
        PARTICLE_TYPES.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModFramedBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModEntities.register(modEventBus);

        ModItems.register(modEventBus);
        ModFramedItems.register(modEventBus);

        ModEffects.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModFramedBlocks.register(modEventBus);
        ModFeatures.register(modEventBus);
        ModStructureProcessorTypes.register(modEventBus);

        ModRecipeTypes.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ScytheRecipeConditions.register(modEventBus);

        ModDataComponents.register(modEventBus);
        ModLootModifiers.register(modEventBus);
        ModSounds.register(modEventBus);
        ModStats.register(modEventBus);

        // Method-reference listeners, where the bus infers each event type from the handler's
        // parameter.
        modEventBus.addListener(ModCapabilities::register);
        modEventBus.addListener(ModEvents::modifyVanillaStewComponents);
        modEventBus.addListener(this::addPalmHangingSignBlocks);
        modEventBus.addListener(this::commonSetup);

        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
    }

    /**
     * Adds both palm sign blocks to the vanilla hanging sign block entity type's valid blocks, so
     * placing them can create a hanging sign block entity.
     */
    private void addPalmHangingSignBlocks(BlockEntityTypeAddBlocksEvent event) {
        event.modify(BlockEntityType.HANGING_SIGN,
                ModBlocks.PALM_HANGING_SIGN.get(),
                ModBlocks.PALM_WALL_HANGING_SIGN.get());
    }

    /**
     * The four bootstraps run directly on the setup thread, which may run in parallel with other
     * mods. Only the stat formatter setup is deferred through enqueueWork to run on the main
     * thread afterwards.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Bear Necessities loaded!");
        CropCrateContents.bootstrap();
        FoodAssemblyBootstrap.bootstrap();
        FoodPresetNames.bootstrap();
        ClassicFoodPresetNames.bootstrap();
        event.enqueueWork(ModStats::bootstrapFormatters);
    }
}
