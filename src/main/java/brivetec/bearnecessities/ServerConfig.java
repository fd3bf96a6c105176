/*
 * Defines the server config spec for workstation, farming and Melded compatibility settings, using
 * the same ordered push and pop sections as the client config, and wraps it with typed getters.
 * applyValues writes a full set of values into the live config and clamps numbers to the spec
 * ranges. It triggers a resource reload only when the Melded recipe override flips. applyValues
 * does not save, so keeping changes on disk needs a separate call to saveLoadedServerConfig.
 */
package brivetec.bearnecessities;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class ServerConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    static {
        BUILDER.comment("Server-authoritative workstation behavior.")
                .translation("bearnecessities.configuration.workstations")
                .push("workstations");
    }

    public static final ModConfigSpec.BooleanValue ENABLE_MACHINE_RECIPE_FILTER = BUILDER
            .comment(
                    "Enable the recipe filter slot for brick ovens and prep stations.",
                    "Disable this to restore automatic recipe selection, unrestricted",
                    "hopper inputs, and top-middle recipe-book placement.")
            .translation("bearnecessities.configuration.enableMachineRecipeFilter")
            .define("enableMachineRecipeFilter", true);

    static {
        BUILDER.pop();

        BUILDER.comment("Server-authoritative farming behavior.")
                .translation("bearnecessities.configuration.farming")
                .push("farming");
    }

    /**
     * The range 1.0 to 16.0 matches the clamp in applyValues; for example, 1.5 makes crops grow
     * 50% faster than on hydrated farmland.
     */
    public static final ModConfigSpec.DoubleValue MULCH_GROWTH_MULTIPLIER = BUILDER
            .comment(
                    "Crop growth multiplier while planted on fertilized farmland.",
                    "1.0 is vanilla hydrated-farmland speed; 1.2 is 20% faster.")
            .translation("bearnecessities.configuration.mulchGrowthMultiplier")
            .defineInRange("mulchGrowthMultiplier", 1.2D, 1.0D, 16.0D);

    /**
     * The range runs from 20 ticks, one second, up to 2,400,000 ticks, which at 24000 ticks per
     * day is 100 days.
     */
    public static final ModConfigSpec.IntValue MULCH_DURATION_TICKS = BUILDER
            .comment(
                    "How long fertilized farmland lasts in game ticks.",
                    "The default 48000 ticks is two Minecraft days.")
            .translation("bearnecessities.configuration.mulchDurationTicks")
            .defineInRange("mulchDurationTicks", 48000, 20, 2_400_000);

    static {
        BUILDER.pop();

        BUILDER.comment("Compatibility settings for other installed mods.")
                .translation("bearnecessities.configuration.compatibility")
                .push("compatibility");
    }

    public static final ModConfigSpec.BooleanValue FOLLOW_MELDED_TOOL_RECIPE_RULES = BUILDER
            .comment(
                    "Replace the normal scythe recipes with the modular Melded scythe recipe",
                    "when Melded is installed. Disabling restores every normal tiered scythe",
                    "recipe; enabling leaves only the wooden-pattern Melded replacement.")
            .translation("bearnecessities.configuration.followMeldedToolRecipeRules")
            .define("followMeldedToolRecipeRules", true);

    public static final ModConfigSpec.BooleanValue ENABLE_MELDED_SCYTHE = BUILDER
            .comment(
                    "Allow the Bear Necessities scythe to appear in Melded's Melding Table.",
                    "This affects only the Melding Table. The crafting recipe replacement is",
                    "controlled separately by the Melded scythe recipe override setting.")
            .translation("bearnecessities.configuration.enableMeldedScythe")
            .define("enableMeldedScythe", true);

    static {
        BUILDER.pop();
    }

    public static final ModConfigSpec SPEC = BUILDER.build();

    private ServerConfig() {
    }

    public static boolean isMachineRecipeFilterEnabled() {
        return ENABLE_MACHINE_RECIPE_FILTER.get();
    }

    public static double getMulchGrowthMultiplier() {
        return MULCH_GROWTH_MULTIPLIER.get();
    }

    public static int getMulchDurationTicks() {
        return MULCH_DURATION_TICKS.get();
    }

    /**
     * Before load this reports the override as off, even though the spec default is true.
     */
    public static boolean shouldFollowMeldedToolRecipeRules() {
        try {
            return FOLLOW_MELDED_TOOL_RECIPE_RULES.get();
        } catch (IllegalStateException ignored) {
            // Config not loaded yet.
            return false;
        }
    }

    /**
     * Unlike the override getter, this fallback of true matches the spec default.
     */
    public static boolean isMeldedScytheEnabled() {
        try {
            return ENABLE_MELDED_SCYTHE.get();
        } catch (IllegalStateException ignored) {
            // Config not loaded yet.
            return true;
        }
    }

    /**
     * Keeps the Melded scythe setting as it is by passing its current value, or true if the config
     * is not loaded.
     */
    public static void applyValues(boolean recipeFilterEnabled, double mulchGrowthMultiplier,
                                   int mulchDurationTicks, boolean followMeldedRules) {
        applyValues(recipeFilterEnabled, mulchGrowthMultiplier, mulchDurationTicks, followMeldedRules,
                isMeldedScytheEnabled());
    }

    public static void applyValues(boolean recipeFilterEnabled, double mulchGrowthMultiplier,
                                   int mulchDurationTicks, boolean followMeldedRules,
                                   boolean meldedScytheEnabled) {
        // Scythe recipes depend on the Melded override, so reload only when it changes.
        boolean reloadRecipes = shouldFollowMeldedToolRecipeRules() != followMeldedRules;
        // reloadRecipes must be computed before these sets, since comparing afterwards would
        // always see equal values and never reload.
        ENABLE_MACHINE_RECIPE_FILTER.set(recipeFilterEnabled);
        // Clamped to the spec ranges, so a multiplier of 20.0 becomes 16.0 and 0.5 becomes 1.0,
        // and 10 ticks becomes 20.
        MULCH_GROWTH_MULTIPLIER.set(Math.max(1.0D, Math.min(16.0D, mulchGrowthMultiplier)));
        MULCH_DURATION_TICKS.set(Math.max(20, Math.min(2_400_000, mulchDurationTicks)));
        FOLLOW_MELDED_TOOL_RECIPE_RULES.set(followMeldedRules);
        ENABLE_MELDED_SCYTHE.set(meldedScytheEnabled);
        if (reloadRecipes) {
            requestRecipeReload();
        }
    }

    /**
     * Does nothing when no server is running, in which case the changed override only takes effect
     * at the next normal recipe load.
     */
    public static void requestRecipeReload() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        // Runs on the server thread, and copies the selected pack ids into an immutable list
        // before passing them to reloadResources.
        server.execute(() -> {
            List<String> selectedPacks = List.copyOf(server.getPackRepository().getSelectedIds());
            // A failed reload is only logged, and the new config values stay applied.
            server.reloadResources(selectedPacks).whenComplete((ignored, error) -> {
                if (error != null) {
                    BearNecessities.LOGGER.error(
                            "Failed to reload scythe recipes after changing the Melded recipe override", error);
                }
            });
        });
    }

    /**
     * Saves the first loaded SERVER config whose mod id and spec match this class, then stops. If
     * none is loaded, nothing is written.
     */
    public static void saveLoadedServerConfig() {
        for (ModConfig config : ModConfigs.getConfigSet(ModConfig.Type.SERVER)) {
            if ("bearnecessities".equals(config.getModId())
                && config.getSpec() == SPEC
                && config.getLoadedConfig() != null) {
                config.getLoadedConfig().save();
                return;
            }
        }
    }
}
