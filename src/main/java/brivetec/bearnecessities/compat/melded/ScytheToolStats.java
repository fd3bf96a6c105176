/*
 * Defines two custom stats, harvest range and sweep range, for the scythe tool of the modular tool
 * API, and derives them from the tool's materials and modifiers. `apply` computes and stores both
 * values when tool stats are built. `harvestLevel` and `sweepRange(ItemStack)` read the stored
 * values and fall back to recomputing from the head or handle material when an entry is absent.
 * `refreshIfMissing` forces a recalculation for stacks whose stored stats lack either entry.
 * `register` adds both stat types to the registry once, guarded by a static flag.
 */
package brivetec.bearnecessities.compat.melded;

import java.util.Locale;
import java.util.Map;

import jf.crimson.melded.api.tool.ToolStatRegistry;
import jf.crimson.melded.api.tool.ToolStatType;
import jf.crimson.melded.item.ModularToolMaterials;
import jf.crimson.melded.item.ModularToolStats;
import jf.crimson.melded.material.ToolMaterialDefinition;
import jf.crimson.melded.material.ToolMaterialRegistry;
import jf.crimson.melded.modifier.data.ToolModifierData;
import jf.crimson.melded.tool.stats.ToolStats;
import jf.crimson.melded.tool.stats.ToolStatsRefresh;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ScytheToolStats {
    /**
     * These ids key the entries in `customStats` and are returned by each stat type's `id()`, so
     * stored values and registered types stay linked.
     */
    public static final ResourceLocation HARVEST_RANGE_ID =
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "harvest_range");
    public static final ResourceLocation SWEEP_RANGE_ID =
            ResourceLocation.fromNamespaceAndPath("bearnecessities", "sweep_range");

    /**
     * Used when no handle material resolves, as the base of the attack-damage formula, and as the
     * fallback passed to `stats.custom`.
     */
    public static final double DEFAULT_SWEEP_RANGE = 1.75D;

    /**
     * `clampSweep` enforces these bounds on both computed and stored sweep values; every value in
     * the modifier table already lies within [1.25, 1.95].
     */
    private static final double MIN_SWEEP_RANGE = 1.25D;
    private static final double MAX_SWEEP_RANGE = 1.95D;

    private static final ResourceLocation MALLEABLE = melded("malleable");
    /**
     * A handle's special modifier id selects a fixed sweep range here, overriding the
     * attack-damage formula. `Map.ofEntries` rejects duplicate keys, so adding a key twice makes
     * class initialization fail.
     */
    private static final Map<ResourceLocation, Double> SWEEP_BY_MODIFIER = Map.ofEntries(
            Map.entry(melded("attuned"), 1.60D),
            Map.entry(melded("reaching"), 1.35D),
            Map.entry(melded("weighted"), 1.55D),
            Map.entry(melded("smelting"), 1.45D),
            Map.entry(melded("slipping"), 1.65D),
            Map.entry(melded("splitting"), 1.70D),
            Map.entry(melded("vaulting"), 1.50D),
            Map.entry(melded("conductive"), 1.65D),
            Map.entry(melded("unwieldy"), 1.85D),
            Map.entry(melded("takedown"), 1.35D),
            Map.entry(melded("enhancement"), 1.30D),
            Map.entry(melded("leeching"), 1.35D),
            Map.entry(melded("lucky"), 1.50D),
            Map.entry(melded("uppercut"), 1.40D),
            Map.entry(melded("sharpened"), 1.65D),
            Map.entry(melded("weightless"), 1.95D),
            Map.entry(melded("malleable"), 1.50D),
            Map.entry(melded("enchantable"), 1.65D),
            Map.entry(melded("fireproof"), 1.25D),
            Map.entry(melded("laceration"), 1.25D),
            Map.entry(melded("siphon"), 1.60D),
            Map.entry(melded("reversal"), 1.30D),
            Map.entry(melded("bleeding"), 1.35D),
            Map.entry(melded("blessing"), 1.95D),
            Map.entry(melded("radiant"), 1.90D),
            Map.entry(melded("harvest"), 1.55D),
            Map.entry(melded("resistant"), 1.70D),
            Map.entry(melded("carrier"), 1.95D),
            Map.entry(melded("mendable"), 1.75D),
            Map.entry(bearnecessities("edible"), 1.95D),
            Map.entry(bearnecessities("poisonous"), 1.55D)
    );

    private static final ToolStatType HARVEST_RANGE = new HarvestRangeStat();
    private static final ToolStatType SWEEP_RANGE = new SweepRangeStat();
    /**
     * Set before registering, so any later call to `register` returns at once and neither type is
     * added twice.
     */
    private static boolean registered;

    private ScytheToolStats() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;
        ToolStatRegistry.register(HARVEST_RANGE);
        ToolStatRegistry.register(SWEEP_RANGE);
    }

    /**
     * Harvest level starts from the head's mining level. Sweep range comes only from the handle.
     * Both go through their stat's `sanitize` before being attached with `withCustomStat`;
     * `headMaterial` and `handleMaterial` are dereferenced unchecked, while `specialMaterial` may
     * be null.
     */
    public static ToolStats apply(
            ToolMaterialDefinition headMaterial,
            ToolMaterialDefinition handleMaterial,
            ToolMaterialDefinition specialMaterial,
            ToolModifierData modifiers,
            ToolStats stats
    ) {
        int miningLevel = headMaterial.headStats().miningLevel();

        // With the malleable modifier, the highest mining level among head, handle and special
        // material wins. For example, head 2, handle 3 and special 1 give 3.
        if (modifiers.has(MALLEABLE)) {
            miningLevel = Math.max(miningLevel, handleMaterial.headStats().miningLevel());

            if (specialMaterial != null) {
                miningLevel = Math.max(miningLevel, specialMaterial.headStats().miningLevel());
            }
        }

        double sweepRange = sweepRange(handleMaterial);

        // Harvest sanitizing rounds and clamps to 0..4, so a mining level of 6 is stored as 4.
        return stats.withCustomStat(HARVEST_RANGE_ID, HARVEST_RANGE.sanitize(miningLevel))
                .withCustomStat(SWEEP_RANGE_ID, SWEEP_RANGE.sanitize(sweepRange));
    }

    /**
     * After the regular refresh, stats that exist but lack either custom entry get a full
     * recalculation and are re-read. A null result from `ModularToolStats.get` is returned
     * unchanged.
     */
    public static ToolStats refreshIfMissing(ItemStack stack) {
        ToolStatsRefresh.refreshIfNeeded(stack);

        ToolStats stats = ModularToolStats.get(stack);
        if (stats != null
                && (!stats.customStats().containsKey(HARVEST_RANGE_ID)
                || !stats.customStats().containsKey(SWEEP_RANGE_ID))) {
            ToolStatsRefresh.recalculate(stack);

            stats = ModularToolStats.get(stack);
        }

        return stats;
    }

    /**
     * Prefers the stored, re-sanitized value. Otherwise it recomputes from the handle material, or
     * returns 1.75 when the handle id resolves to no registered material.
     */
    public static double sweepRange(ItemStack stack) {
        ToolStats stats = ModularToolStats.get(stack);
        if (stats != null && stats.customStats().containsKey(SWEEP_RANGE_ID)) {
            return SWEEP_RANGE.sanitize(stats.custom(SWEEP_RANGE_ID, DEFAULT_SWEEP_RANGE));
        }

        ToolMaterialDefinition handleMaterial = ToolMaterialRegistry.get(
                ModularToolMaterials.getHandle(stack)
        );
        return handleMaterial == null
                ? DEFAULT_SWEEP_RANGE
                : sweepRange(handleMaterial);
    }

    /**
     * Same lookup order as `sweepRange`. With no stored value and no registered head material the
     * level is 0; otherwise the result is a sanitized integer in 0..4.
     */
    public static int harvestLevel(ItemStack stack) {
        ToolStats stats = ModularToolStats.get(stack);
        if (stats != null && stats.customStats().containsKey(HARVEST_RANGE_ID)) {
            return (int) HARVEST_RANGE.sanitize(stats.custom(HARVEST_RANGE_ID, 0.0D));
        }

        ToolMaterialDefinition headMaterial = ToolMaterialRegistry.get(
                ModularToolMaterials.getHead(stack)
        );
        return headMaterial == null
                ? 0
                : (int) HARVEST_RANGE.sanitize(headMaterial.headStats().miningLevel());
    }

    /**
     * Maps a harvest level to the depth shown in the tooltip: 0 or 1 gives 1, 3 gives 3, and
     * anything above 4 gives 4.
     */
    public static int harvestDepth(int harvestLevel) {
        if (harvestLevel <= 1) {
            return 1;
        }

        return Math.min(harvestLevel, 4);
    }

    /**
     * Without a table entry, sweep is 1.75 minus 0.12 per point of attack damage, then clamped.
     * For example, damage 2.5 gives 1.45, and damage -2 gives 1.99, clamped to 1.95.
     */
    private static double sweepRange(ToolMaterialDefinition handleMaterial) {
        ResourceLocation modifier = handleMaterial.specialModifier();
        Double configured = modifier == null ? null : SWEEP_BY_MODIFIER.get(modifier);
        if (configured != null) {
            return configured;
        }

        // Heavier-hitting handles give a shorter sweep
        double attackDamage = handleMaterial.headStats().attackDamageModifier();
        return clampSweep(DEFAULT_SWEEP_RANGE - (attackDamage * 0.12D));
    }

    /**
     * For example, 2.1 becomes 1.95 and 1.0 becomes 1.25.
     */
    private static double clampSweep(double value) {
        return Math.max(MIN_SWEEP_RANGE, Math.min(MAX_SWEEP_RANGE, value));
    }

    /**
     * Builds a two-space-indented tooltip line: gray label, dark gray colon, white value.
     */
    private static Component statLine(String label, String value) {
        return Component.literal("  ")
                .append(Component.literal(label).withStyle(ChatFormatting.GRAY))
                .append(Component.literal(": ").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal(value).withStyle(ChatFormatting.WHITE));
    }

    /**
     * `Locale.ROOT` guarantees a '.' separator so the trailing-zero stripping works. For example,
     * 1.50 becomes "1.5", 2.00 becomes "2", and 1.75 stays "1.75".
     */
    private static String formatNumber(double value) {
        String formatted = String.format(Locale.ROOT, "%.2f", value);

        while (formatted.endsWith("0")) {
            formatted = formatted.substring(0, formatted.length() - 1);
        }

        if (formatted.endsWith(".")) {
            formatted = formatted.substring(0, formatted.length() - 1);
        }

        return formatted;
    }

    private static ResourceLocation melded(String path) {
        return ResourceLocation.fromNamespaceAndPath("melded", path);
    }

    private static ResourceLocation bearnecessities(String path) {
        return ResourceLocation.fromNamespaceAndPath("bearnecessities", path);
    }

    /**
     * `sanitize` applies the interface's default first, then rounds with `Math.rint` (halves go to
     * even) and clamps. For example, 2.5 becomes 2, 3.5 becomes 4, 7 becomes 4, and -1 becomes 0.
     */
    private static final class HarvestRangeStat implements ToolStatType {
        @Override
        public ResourceLocation id() {
            return HARVEST_RANGE_ID;
        }

        @Override
        public double sanitize(double value) {
            double finite = ToolStatType.super.sanitize(value);
            return Math.max(0.0D, Math.min(4.0D, Math.rint(finite)));
        }

        @Override
        public Component tooltip(double value) {
            // Level 3 renders as "3 × 3 blocks"; levels 0 and 1 both render depth 1.
            int miningLevel = (int) sanitize(value);

            return statLine(
                    "Harvest Range",
                    "3 × " + harvestDepth(miningLevel) + " blocks"
            );
        }
    }

    /**
     * Clamps the value from the interface's default `sanitize` into [1.25, 1.95]. The tooltip
     * shows the trimmed number, such as "1.5 blocks".
     */
    private static final class SweepRangeStat implements ToolStatType {
        @Override
        public ResourceLocation id() {
            return SWEEP_RANGE_ID;
        }

        @Override
        public double sanitize(double value) {
            return clampSweep(ToolStatType.super.sanitize(value));
        }

        @Override
        public Component tooltip(double value) {
            return statLine(
                    "Sweep Range",
                    formatNumber(sanitize(value)) + " blocks"
            );
        }
    }
}
